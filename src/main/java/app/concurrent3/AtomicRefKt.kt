/*
 * Reads an AtomicRef's current value through a property instead of get().
 */
package app.concurrent3

val <T : Any?> AtomicRef<T>.value: T
    get() = get()
