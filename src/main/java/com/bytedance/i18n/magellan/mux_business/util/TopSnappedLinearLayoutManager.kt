/*
 * A vertical LinearLayoutManager whose smooth scrolls stop the target view at the edge named by
 * snapPreference. smoothScrollToPosition starts an inner scroller that reports snapPreference on
 * both axes. Once the target view is laid out, the scroller adds scrollOffset to the vertical
 * distance before it runs the final decelerating scroll.
 */
package com.bytedance.i18n.magellan.mux_business.util

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager whose smooth scrolling aligns the target view by [snapPreference],
 * shifted vertically by [scrollOffset].
 */
class TopSnappedLinearLayoutManager(
    context: Context,
    val snapPreference: Int
) : LinearLayoutManager(context) {

    var scrollOffset: Int = 0
        private set

    private var scrollEnabled: Boolean = true

    /**
     * Vertical scrolling needs both scrollEnabled and the base LinearLayoutManager check to be
     * true.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // A new scroller is made on each call, and it carries only this call's target position.
        val linearSmoothScroller: LinearSmoothScroller = SnapSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
    }

    /**
     * Declared inner so that it can read the manager's snapPreference and scrollOffset.
     */
    private inner class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return snapPreference
        }

        override fun getVerticalSnapPreference(): Int {
            return snapPreference
        }

        override fun onTargetFound(
            targetView: View, state: RecyclerView.State, action: Action
        ) {
            val dx: Int = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            var dy: Int = calculateDyToMakeVisible(targetView, verticalSnapPreference)
            // Shifts the stop point by scrollOffset pixels. For example, with SNAP_TO_START, no
            // padding and the view top at 300, dy is -300; an offset of 50 makes it -250, so the
            // view stops 50px below the top edge.
            dy += scrollOffset
            val distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toInt()
            val time = calculateTimeForDeceleration(distance)
            // A time of zero, as when both distances are 0, issues no update.
            if (time > 0) {
                action.update(-dx, -dy, time, mDecelerateInterpolator)
            }
        }
    }
}
