/*
 * Declares a second empty final class, also with no members.
 */
package app.refresh.marker;

public final class EmptyMarkerTwo {
}
