/*
 * Tracks which adapter positions of a RecyclerView with a LinearLayoutManager are currently
 * visible. Two listeners feed it: a RecyclerView scroll listener added by attachScrollListener,
 * and a ViewTreeObserver scroll-changed listener managed by attachScrollChangedListener and
 * detachScrollChangedListener. Each listener first checks that the list is actually shown on
 * screen. It then reads the first and last visible positions and passes any non-empty range
 * through dispatchVisibleRange to updateVisibleRange. That method keeps the recorded first and
 * last indexes in the two fields.
 */
package com.bytedance.ies.xelement

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemStatusHelper {
    /**
     * -1 means no range has been recorded yet, so the first update takes both bounds as given.
     */
    private var firstVisibleIndex: Int = -1
    private var lastVisibleIndex: Int = 0
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Hidden or fully off-screen lists are skipped, so the recorded range only
                // reflects what could be seen.
                if (!isViewVisible(recyclerView)) return
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // The layout manager reports -1 when nothing is visible; the second test drops
                    // inverted ranges. For example, first 3 and last 7 dispatch (3, 7).
                    if (firstVisiblePosition != -1 && lastVisiblePosition - firstVisiblePosition >= 0) {
                        dispatchVisibleRange(this@RecyclerItemStatusHelper, firstVisiblePosition, lastVisiblePosition)
                    }
                }
            }
        }

    private fun updateVisibleRange(
        start: Int,
        end: Int,
    ) {
        // An inverted range such as start 5, end 2 leaves the stored range unchanged.
        if (end - start < 0) return
        // On the first update both bounds are stored directly.
        if (firstVisibleIndex == -1) {
            firstVisibleIndex = start
            lastVisibleIndex = end
            for (index in start until end + 1) {
            }
        } else {
            // Each bound is compared and replaced on its own. For example, stored 3..7 followed by
            // 5..9 moves the start from 3 to 5 and the end from 7 to 9.
            if (start != firstVisibleIndex) {
                if (start > firstVisibleIndex) {
                    for (index in firstVisibleIndex until start) {
                    }
                } else {
                    for (index in start until firstVisibleIndex) {
                    }
                }
                firstVisibleIndex = start
            }
            if (end != lastVisibleIndex) {
                if (end > lastVisibleIndex) {
                    for (index in lastVisibleIndex until end) {
                    }
                } else {
                    for (index in end until lastVisibleIndex) {
                    }
                }
                lastVisibleIndex = end
            }
        }
    }

    /**
     * Keeps the registered instance so detach removes the same object; detach before attaching
     * again, or the earlier listener is no longer reachable here.
     */
    private var scrollChangedListener: RecyclerScrollChangedListener? = null

    fun attachScrollChangedListener(recyclerView: RecyclerView) {
        scrollChangedListener = RecyclerScrollChangedListener(recyclerView, this)
        recyclerView.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
    }

    fun detachScrollChangedListener(recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        scrollChangedListener = null
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        // The same scrollListener object is added on every call, and it always reports to this
        // helper.
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Holds the list and the helper explicitly; the safe cast below ignores layout managers that
     * are not LinearLayoutManager.
     */
    private class RecyclerScrollChangedListener(
        private val recyclerView: RecyclerView,
        private val helper: RecyclerItemStatusHelper,
    ) : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            if (!isViewVisible(recyclerView)) return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                if (firstVisiblePosition != -1 && lastVisiblePosition - firstVisiblePosition >= 0) {
                    dispatchVisibleRange(helper, firstVisiblePosition, lastVisiblePosition)
                }
            }
        }
    }

    companion object {
        fun dispatchVisibleRange(
            helper: RecyclerItemStatusHelper,
            start: Int,
            end: Int,
        ) {
            helper.updateVisibleRange(start, end)
        }

        fun isViewVisible(view: View?): Boolean = isViewShownOnScreen(view)

        /**
         * Null, any visibility other than VISIBLE, or no on-screen area reported by
         * getGlobalVisibleRect all count as not visible.
         */
        private fun isViewShownOnScreen(view: View?): Boolean {
            if (view == null) return false
            return if (view.visibility != View.VISIBLE) false else view.getGlobalVisibleRect(Rect())
        }
    }
}
