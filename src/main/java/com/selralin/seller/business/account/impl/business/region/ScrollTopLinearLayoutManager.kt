/*
 * A vertical list layout manager whose smooth scroll stops with the target item near the start of
 * the list rather than just barely visible. Each smoothScrollToPosition call builds a fresh inner
 * scroller. That scroller reads topOffset from this manager at the moment the target view is
 * found, so the offset can be set any time before then. canScrollVertically answers false whenever
 * the private flag is off, and otherwise defers to the base class.
 */
package com.selralin.seller.business.account.impl.business.region

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

class ScrollTopLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Pixels of space left between the list start and the target after a smooth scroll, since it
     * is added to the signed dy below.
     */
    var topOffset: Int = 0

    private var verticalScrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean {
        if (!verticalScrollEnabled) {
            return false
        }
        return super.canScrollVertically()
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView,
                                        state: RecyclerView.State,
                                        position: Int) {
        val scroller = TopSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }


    /**
     * Inner so that onTargetFound can read the outer topOffset.
     */
    private inner class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
            val dx = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            // Example: target top at 500, list start at 0, so dy is -500; with topOffset 100 dy
            // becomes -400, the list scrolls 400 and the item stops 100 pixels below the start.
            val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference) + topOffset
            val time = calculateTimeForDeceleration(sqrt((dx * dx + dy * dy).toDouble()).toInt())
            // A zero distance gives zero time, so the action is left unchanged rather than
            // updated.
            if (time > 0) {
                action.update(-dx, -dy, time, mDecelerateInterpolator)
            }
        }
    }

}
