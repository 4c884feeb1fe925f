/*
 * Holds a value in an AtomicReference that can only be read after construction.
 */
package app.concurrent3

import java.util.concurrent.atomic.AtomicReference

class AtomicRef<V>(initialValue: V) {
    private val ref = AtomicReference(initialValue);

    fun get(): V =
        ref.get()
}
