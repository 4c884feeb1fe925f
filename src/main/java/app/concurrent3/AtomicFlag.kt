/*
 * Stores a boolean as 1 or 0 in an AtomicCounter, and reads any nonzero count as true.
 */
package app.concurrent3

class AtomicFlag(value: Boolean) {
    private val flag = AtomicCounter(value.toBit())

    var value: Boolean
        get() = flag.value != 0
        set(value) = run {
            flag.value = value.toBit()
        }

    private fun Boolean.toBit(): Int = if (this) 1 else 0
}
