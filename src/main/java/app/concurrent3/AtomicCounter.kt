/*
 * Wraps an AtomicInteger so that reads, writes, increments and decrements are atomic across
 * threads, with increments and decrements returning the new value.
 */
package app.concurrent3

import java.util.concurrent.atomic.AtomicInteger

class AtomicCounter(initialValue: Int) {
    private val counter = AtomicInteger(initialValue)

    fun get(): Int =
        counter.get()

    fun set(newValue: Int) {
        counter.set(newValue)
    }

    /**
     * Returns the value after the change, so a counter at 5 returns 4 here.
     */
    fun decrement(): Int =
        counter.decrementAndGet()

    fun increment(): Int =
        counter.incrementAndGet()
}
