/*
 * Long counter whose only operation is an atomic increment that returns the new value.
 */
package app.concurrent3

import java.util.concurrent.atomic.AtomicLong

class AtomicLongCounter(initialValue: Long) {
    private val counter = AtomicLong(initialValue)

    fun increment(): Long =
        counter.incrementAndGet()
}
