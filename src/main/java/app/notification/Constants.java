/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package app.notification;

public final class Constants {
}
