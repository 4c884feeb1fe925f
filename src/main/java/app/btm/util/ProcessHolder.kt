/*
 * Generates string ids: random UUIDs, per-instance counters selected by a settings mode, and
 * millisecond timestamps suffixed by process-wide atomic counters. Each counter is reset to 0 once
 * it exceeds 10000, so suffixes stay bounded.
 */
package app.btm.util

import app.settings.BtmSettings
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

object ProcessHolder {

    private val plainSequence = AtomicLong()
    private val markedSequence = AtomicLong()
    private val sequence = AtomicLong()

    fun newRandomId(): String = UUID.randomUUID().toString()

    fun newRandomToken(): String = UUID.randomUUID().toString()

    fun nextInstanceId(instanceId: String, oldShowId: String? = null): String {
        val settings = BtmSettings.settings
        if (settings.config().showIdMode() == 1) {
            // Takes the number after the first '#' in the old id and adds one; a missing or
            // non-numeric part restarts at 1, so "a#4" becomes "a#5".
            val next = oldShowId
                ?.split("#")
                ?.getOrNull(1)
                ?.toLongOrNull()
                ?.plus(1L)
                ?: 1L
            return "$instanceId#$next"
        }
        // Other modes ignore both arguments.
        return UUID.randomUUID().toString()
    }

    fun nextTimedId(): String {
        val next = sequence.incrementAndGet()
        if (next > 10000L) {
            sequence.set(0L)
        }
        return "${System.currentTimeMillis()}_$next"
    }

    fun nextPlainId(): String {
        val next = plainSequence.incrementAndGet()
        if (next > 10000L) {
            plainSequence.set(0L)
        }
        return "${System.currentTimeMillis()}$next"
    }

    fun nextMarkedId(): String {
        val next = markedSequence.incrementAndGet()
        if (next > 10000L) {
            markedSequence.set(0L)
        }
        return "${System.currentTimeMillis()}_$next"
    }

}
