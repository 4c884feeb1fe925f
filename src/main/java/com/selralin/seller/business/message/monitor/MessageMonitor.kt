/*
 * Measures page load time per page, keyed by an int hash, and reports it as one analytics event.
 * categoryCreate starts the clock, zeroes the other timestamps and registers removal of every
 * entry on ON_DESTROY. The mark methods then stamp the API and end times, and reportLoad sends the
 * differences unless markCancelled was called for that hash.
 */
package com.selralin.seller.business.message.monitor

import analytics.events.EventBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import text.util.longOrDefault

/**
 * 页面加载耗时统计
 */
object MessageMonitor {
    private val startTimes = mutableMapOf<Int, Long>()
    private val endTimes = mutableMapOf<Int, Long>()
    private val apiStartTimes = mutableMapOf<Int, Long>()
    private val apiEndTimes = mutableMapOf<Int, Long>()
    private val cancelledFlags = mutableMapOf<Int, Boolean>()

    fun markApiEndTime(hash: Int) {
        apiEndTimes[hash] = System.currentTimeMillis()
    }

    fun markApiStartTime(hash: Int) {
        apiStartTimes[hash] = System.currentTimeMillis()
    }

    fun categoryCreate(lifecycle: Lifecycle, hash: Int) {
        startTimes[hash] = System.currentTimeMillis()
        endTimes[hash] = 0L
        apiStartTimes[hash] = 0L
        apiEndTimes[hash] = 0L
        cancelledFlags[hash] = false
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    startTimes.remove(hash)
                    endTimes.remove(hash)
                    apiStartTimes.remove(hash)
                    apiEndTimes.remove(hash)
                    cancelledFlags.remove(hash)
                }
            }
        })
    }

    fun markCancelled(hash: Int) {
        cancelledFlags[hash] = true
    }

    fun markEndTime(hash: Int) {
        endTimes[hash] = System.currentTimeMillis()
    }

    fun reportLoad(pageName: String?, hash: Int) {
        // Only a hash set up by categoryCreate and not cancelled reports; an unknown hash yields
        // null, which is not false, so nothing is sent.
        if (cancelledFlags[hash] == false) {
            val duration = endTimes[hash].longOrDefault(0L) - startTimes[hash].longOrDefault(0L)
            // API marks that were never called stay 0 from categoryCreate, so with neither mark
            // api_duration is 0, and with only a start at 1000 it is -1000.
            val apiDuration = apiEndTimes[hash].longOrDefault(0L) - apiStartTimes[hash].longOrDefault(0L)
            EventBuilder("rd_page_load_duration")
                .put("duration", duration)
                .put("api_duration", apiDuration)
                .put("page_name", pageName)
                .report()
        }
    }
}
