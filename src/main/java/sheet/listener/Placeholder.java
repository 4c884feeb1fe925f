/*
 * Declares an empty final class with no fields or methods.
 */
package sheet.listener;

public final class Placeholder {
}
