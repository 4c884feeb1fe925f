/*
 * Ties an fps tracker to a RecyclerView's scrolling: any non-idle scroll state starts tracking and
 * the idle state stops it. The started flag keeps start and stop paired. The tracker is built
 * lazily, once, from the hooks factory, using a name derived from the page's fps name. attach
 * registers the scroll listener and adds this object as marker and sink, and detach stops tracking
 * and removes the listener.
 */
package com.bytedance.ies.powerlist.optimize

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ies.powerlist.PowerListHooks

import state.PageState

import list.trace.ListPerformanceTracer
import list.trace.TraceMarker
import list.trace.TraceSink

class FpsMonitor(
    private val config: PageState,
    private val list: RecyclerView,
    private val tracker: ListPerformanceTracer.ListTracerHelper,
) : RecyclerView.OnScrollListener(), TraceMarker, TraceSink {

    /**
     * Volatile, so a change made on one thread is visible to reads on other threads.
     */
    @Volatile
    private var started = false

    /**
     * Null when the hooks factory returns null; every later tracker call is then skipped through
     * the safe calls.
     */
    private val lazyTracker by lazy {
        PowerListHooks.fpsTrackerFactory()?.invoke(buildTraceName(), true)
    }

    /**
     * Example: an fps name of "feed" gives "powerlist_fps_feed", while a null or empty fps name
     * gives an empty name.
     */
    private fun buildTraceName() = config.fpsName().takeIf {
        it.isNullOrEmpty().not()
    }?.let { "powerlist_fps_${config.fpsName()}" } ?: ""

    private fun getTracker() = lazyTracker

    private fun startMonitoring() {
        // Repeated non-idle states do not restart a tracker that is already running.
        if (started) return
        started = true
        getTracker()?.start()
    }

    private fun stopMonitoring() {
        if (!started) return

        started = false
        getTracker()?.stop()
    }

    fun detach() {
        stopMonitoring()
        list.removeOnScrollListener(this)
    }

    fun attach() {
        buildTraceName().takeIf {
            it.isNotEmpty()
        }?.let {
            ListPerformanceTracer
        }

        list.addOnScrollListener(this)
        getTracker()?.addMarker(this)
        getTracker()?.addSink(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (started) stopMonitoring()
        } else {
            if (!started) {
                startMonitoring()
                // Runs only on a change from stopped to scrolling, not on every scroll state
                // change.
                ListPerformanceTracer.watchList(recyclerView)
            }
        }
    }
}
