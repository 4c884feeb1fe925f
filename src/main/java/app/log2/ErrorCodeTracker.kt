package app.log2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Counts the BTM monitor codes reported in this process, by code, with the label they were sent under. */
internal object ErrorCodeTracker {
    private val counts = ConcurrentHashMap<Int, AtomicInteger>()
    private val labels = ConcurrentHashMap<Int, String>()

    fun track(code: Int, label: String) {
        labels[code] = label
        counts.getOrPut(code) { AtomicInteger() }.incrementAndGet()
    }

    fun count(code: Int): Int = counts[code]?.get() ?: 0
}
