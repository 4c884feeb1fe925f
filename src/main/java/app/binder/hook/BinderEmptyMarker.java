/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package app.binder.hook;

public final class BinderEmptyMarker {
}
