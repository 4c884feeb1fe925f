/*
 * An empty final class with no fields, methods or behavior.
 */
package app.push.notification;

public final class BlankHolder {
}
