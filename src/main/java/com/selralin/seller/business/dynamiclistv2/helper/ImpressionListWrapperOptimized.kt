/*
 * Reports one-time impression events for the children currently attached to a PowerList, and logs
 * one render-cost figure. The constructor hooks the list's adapter, scroll-state changes and
 * global layout, and each of these leads to reportImpressions. reportImpressions does nothing
 * until show() has set isVisible. One string set dedupes section keys and impression ids across
 * all checks until reset() clears it, and release() undoes the three registrations.
 */
package com.selralin.seller.business.dynamiclistv2.helper

import analytics.events.TrackUtils
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import section.ItemSectionPosition
import com.bytedance.ies.powerlist.PowerList
import com.alvabex.lib.track.TrackParams
import logging.logPlain
import analytics.events.onShowEvent
import tags.TagIds
import impression.ImpressionAware
import impression.ImpressionLifecycle

open class ImpressionListWrapperOptimized(
    private val powerList: PowerList,
    private val logScene: String,
) : ImpressionLifecycle {
    /**
     * Set only by show() and cleared by hide(); checks that arrive while it is false are dropped,
     * not queued.
     */
    private var isVisible = false
    private var impressionCallback: ((ImpressionAware) -> Unit) = ::ignoreImpression
    /**
     * Section keys and impression ids share this set. A child with section key "A" and impression
     * id "A" fires the module events, and then its impression check finds "A" and is skipped.
     */
    private val shownItems = mutableSetOf<String>() // 合并去重
    /**
     * Stays at this value until markRenderStart() stores a real timestamp for onLayoutReady to
     * subtract from.
     */
    private var renderStartTime = Int.MAX_VALUE.toLong()
    /**
     * Only the whole-list onChanged notification triggers a check; range notifications fall
     * through to the base class.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = requestImpressionCheck()
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onLayoutReady()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 滚动时也需要重新检测曝光
            requestImpressionCheck()
        }
    }

    // The adapter the data observer was registered on, so release() can unregister it.
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    init {
        // The adapter is read once here, so if none is set yet, no data observer is registered.
        observedAdapter = powerList.adapter?.also { it.registerAdapterDataObserver(dataObserver) }
        registerScrollListener()
        powerList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun requestImpressionCheck() {
        reportImpressions()
    }


    private fun reportImpressions() {
        if (!isVisible) return
        powerList.children.forEach { child ->
            val info = child.getTag(TagIds.SECTION_INFO_TAG) as? ItemSectionPosition
            val moduleName = info?.getSectionInfo()?.getKey()
            if (moduleName != null && !shownItems.contains(moduleName)) {
                shownItems.add(moduleName)
                TrackUtils.sendEvent(powerList, "module_show") {
                    fillModuleParams(moduleName, this)
                }
                powerList.onShowEvent("module") {
                    fillShowModuleParams(moduleName, this)
                }
            }
            val viewId = if (child is ImpressionAware) child.getImpressionId() else ""
            if (child is ImpressionAware && !shownItems.contains(viewId)) {
                child.onShowEvent("module") {
                    fillImpressionParams(child, this)
                }
                child.trackImpression()
                shownItems.add(child.getImpressionId())
            }
        }
    }


    private fun fillModuleParams(moduleName: String, params: TrackParams) {
        // 填充模块名称参数
        params.putIfNull("module_name", moduleName)

    }

    private fun fillShowModuleParams(moduleName: String, params: TrackParams) {
        // 填充模块名称参数
        params.putIfNull("module_name", moduleName)

    }

    private fun fillImpressionParams(view: View, params: TrackParams) {
        // 填充模块名称参数
        view as ImpressionAware
        params.putIfNull("module_name", view.getImpressionId())
    }


    private fun registerScrollListener() {
        powerList.addOnScrollListener(scrollListener)
    }


    private fun onLayoutReady() {
        // first layout with children: log the render cost once, then report impressions
        if (powerList.childCount > 0) {
            // Removal waits until children exist, so empty layout passes keep the listener. After
            // that the cost is logged once, even if the list is still hidden and reportImpressions
            // returns early.
            removeLayoutListener()
            // For example, markRenderStart at 10000 ms and the first populated layout at 10250 ms
            // logs "250ms".
            val cost = SystemClock.elapsedRealtime() - renderStartTime
            logPlain("dynamiclist_render_cost", "${cost}ms")
            reportImpressions()
        }
    }

    private fun ignoreImpression(impression: ImpressionAware) {
        // 默认的空实现
    }


    private fun removeLayoutListener() {
        powerList.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun show() {
        isVisible = true
        reportImpressions()
    }

    override fun hide() {
        // Only stops future checks; shownItems is kept, so items already reported stay suppressed
        // after the next show().
        isVisible = false
    }


    override fun markRenderStart() {
        renderStartTime = SystemClock.elapsedRealtime()
    }

    override fun reset() {
        // Lets every section key and impression id be reported again on the next visible check.
        shownItems.clear()
    }

    /**
     * Drops the layout listener, the scroll listener and the data observer, so a list that outlives
     * this wrapper no longer runs its checks.
     */
    override fun release() {
        removeLayoutListener()
        powerList.removeOnScrollListener(scrollListener)
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        // With the reference cleared, a second release() skips the unregister call.
        observedAdapter = null
    }
}
