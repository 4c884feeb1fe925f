/*
 * Helpers that time code blocks when debug logging is on and pick a percentile value from a list.
 */
package app.sdk.core

/**
 * Only records timing when debug logging is enabled; otherwise the block runs with no measurement.
 */
fun <R> trace(name: String, async: Boolean = false, span: String? = null, block: () -> R): R =
    if (Logger2.debugEnabled) {
        val start = System.nanoTime()
        block().also {
            ProfilingPerfUtils.getInstance().recordTiming(name, start, async, span)
        }
    } else block()

/**
 * Nearest rank on a sorted copy: 90 over five values gives index round(3.6) = 4. An empty list or
 * an out-of-range percentile throws inside runCatching, so the result is -1.
 */
fun percentile(input: List<Long>, percentile: Int): Long =
    runCatching { input.sorted()[Math.round(percentile / 100.0 * (input.size - 1)).toInt()] }
        .getOrDefault(-1L)
