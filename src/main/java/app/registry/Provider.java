/*
 * Supplies a value of type T each time get is called.
 */
package app.registry;

public interface Provider<T> {
    T get();
}
