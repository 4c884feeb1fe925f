/*
 * Wraps a single scrollable child inside a ViewPager2 so the child can scroll along the pager's
 * axis before the pager takes over. On each intercept pass it finds the nearest ancestor
 * ViewPager2 and, if the child can scroll along that axis at all, sets whether ancestors may
 * intercept. It claims the gesture on down and decides again once movement passes the touch slop.
 * The host itself never intercepts beyond what FrameLayout does.
 */
package com.selralin.seller.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs
) {

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var downX: Float = 0f
    private var downY: Float = 0f

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Scroll direction is opposite to finger movement: a positive delta (finger moving right
        // or down) asks whether the child can scroll in direction -1.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction)
            // No child gives false through the elvis; an orientation other than horizontal or
            // vertical throws.
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction)
            else -> throw IllegalArgumentException()
        } ?: false
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        // Walks up the parent chain and returns null when no ancestor is a ViewPager2.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    private fun updateParentIntercept(ev: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Called on the direct parent; the framework passes the request up the chain, so
                // it reaches the pager.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Halve the delta along the parent's orientation
                val scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                val scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f

                // Until the scaled movement exceeds the slop, the claim made on ACTION_DOWN stays
                // in force.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    when {
                        // Gesture is perpendicular to the parent's orientation - let parent intercept
                        isVpHorizontal == (scaledDy > scaledDx) -> {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                        // Can child scroll in this direction - maintain control
                        canChildScroll(orientation, if (isVpHorizontal) dx else dy) -> {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                        // Child can't scroll - let parent handle
                        else -> {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        updateParentIntercept(ev)
        // Only updates the ancestors' interception flag as a side effect; the return value is
        // FrameLayout's own.
        return super.onInterceptTouchEvent(ev)
    }
}
