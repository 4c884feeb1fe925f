/*
 * Hosts a fold layout whose touch handling depends on the owning LynxFoldViewNG's gesture flags
 * and on flags set from outside. setConsumeTouch, setInterceptTouch and setScrollEnable store
 * state that dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent read on each event.
 * Consumption can swallow a stream, a pending intercept flag forces or refuses interception, and
 * with scrolling disabled a vertical drag is intercepted. When nestedScrollAsChild is on, the
 * layout also acts as a nested-scrolling child. It then routes touch-type nested scroll and fling
 * calls through a NestedScrollingChildHelper, starting on DOWN and stopping after UP or CANCEL.
 */
package com.bytedance.ies.xelement.viewpager.foldview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.bytedance.ies.xelement.viewpager.CustomAppBarLayoutNG
import com.bytedance.ies.xelement.viewpager.FoldToolbarLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import resources.R

internal class FoldViewLayoutNG(context: Context, private val foldView: LynxFoldViewNG) :
    FoldToolbarLayout<CustomAppBarLayoutNG>(context), NestedScrollingChild2 {

    /**
     * Null means consumption was never set, so nothing is blocked or swallowed. False blocks
     * touches and true lets them through.
     */
    private var consumeTouch: Boolean? = null
    /**
     * Becomes false when consumption is switched on and stays false until dispatchTouchEvent
     * rewrites one event into DOWN.
     */
    private var touchReset: Boolean = true
    private val nestedScrollHelper = NestedScrollingChildHelper(this)
    private var nestedScrollAsChild = false

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Null means no pending intercept. It is set by setInterceptTouch and cleared on UP or CANCEL
     * in onTouchEvent.
     */
    private var interceptFlag: Boolean? = null
    /**
     * Holds the result of the latest intercept pass. It becomes true once a move is more vertical
     * than horizontal while scrolling is disabled.
     */
    private var interceptNested = false

    val mFoldview: LynxFoldViewNG
        get() = foldView

    override fun getLayoutIntRes(): Int = R.layout.f_foldview_ng

    // Touch is blocked while consumption is disabled, except for a new DOWN event
    private fun shouldBlockTouch(event: MotionEvent?): Boolean {
        if (foldView.isEnableNewGesture) {
            consumeTouch?.let { it ->
                return !it && event?.actionMasked != MotionEvent.ACTION_DOWN
            }
        }
        return false
    }

    private fun hasPendingIntercept(): Boolean =
        foldView.isEnableNewGesture && interceptFlag != null

    /**
     * A false flag still counts as pending but does not intercept.
     */
    private fun shouldInterceptTouch(): Boolean =
        hasPendingIntercept() && interceptFlag == true

    override fun addUnFoldView(unFoldView: View) {
        val params = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        params.behavior = AppBarLayout.ScrollingViewBehavior()
        unFoldView.layoutParams = params
        addView(unFoldView)
    }

    fun bringAppBarToFront() {
        bringChildToFront(mAppBarLayout)
    }

    /**
     * Turning consumption on clears touchReset, so the next dispatched event becomes DOWN. Turning
     * it off leaves touchReset as it is.
     */
    fun setConsumeTouch(consume: Boolean) {
        consumeTouch = consume
        if (consume) {
            touchReset = false
        }
    }

    fun removeFromCollapsingToolbar(view: View) {
        mCollapsingToolbarLayout.removeView(view)
    }

    @Suppress("unused")
    fun removeFromLayout(view: View) {
        removeView(view)
    }

    @Suppress("unused")
    fun removeFromFoldToolBar(view: View) {
        mFoldToolBar.visibility = View.GONE
        mFoldToolBar.removeView(view)
    }

    fun setInterceptTouch(intercept: Boolean) {
        interceptFlag = intercept
    }

    private fun shouldUseNewGesture(): Boolean {
        return foldView.isEnableNewGesture && !foldView.includeNativeGesture
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With the new gesture on and native gestures excluded, this layout never intercepts and
        // children get every event.
        if (shouldUseNewGesture()) {
            return false
        }
        if (shouldBlockTouch(ev)) {
            return false
        }
        // A true pending flag intercepts before any position tracking runs.
        if (shouldInterceptTouch()) {
            return interceptFlag!!
        }
        // Reset on each pass so an earlier vertical decision does not carry over.
        interceptNested = false
        when (ev?.action) {
            // 记录ACTION_DOWN的位置
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                if (nestedScrollAsChild) {
                    // The nested scroll begins at DOWN so the parent can take part in the whole
                    // drag.
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                }
            }

            MotionEvent.ACTION_UP -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
            }

            // 记录滑动时的位置，并计算位置差，大于0说明是向右滑动，小于0说明是向左滑动
            MotionEvent.ACTION_MOVE -> {
                // Direction is checked only when scrolling is disabled. Example: from (100,100) to
                // (130,110), disX 30 ≥ disY 10, so there is no intercept and the stored point
                // moves. To (105,140), disX 5 < disY 40, so it intercepts and the stored point
                // stays.
                if (!mScrollEnable) {
                    val moveX = ev.x
                    val moveY = ev.y
                    val disX = moveX - lastTouchX
                    val disY = moveY - lastTouchY
                    // 这里只是根据是否横向滑动，作为是否拦截的条件
                    if (abs(disX) >= abs(disY)) {
                        lastTouchX = moveX
                        lastTouchY = moveY
                        interceptNested = false
                    } else {
                        // 否则，拦截子View的事件，交给自己处理
                        interceptNested = true
                    }
                }
            }
        }
        return if (!mScrollEnable) {
            interceptNested
        } else {
            // With scrolling enabled the base class decides.
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return super.onStartNestedScroll(child, target, axes, type)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (shouldBlockTouch(ev)) {
            return false
        }
        // While an intercept flag is pending, the parent is barred from intercepting from DOWN on.
        if (hasPendingIntercept()) {
            when {
                ev?.actionMasked == MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                ev?.actionMasked == MotionEvent.ACTION_MOVE -> {
                    // Keeps the disallow request from DOWN while interceptFlag is true; otherwise
                    // uses interceptNested from the latest intercept pass.
                    parent.requestDisallowInterceptTouchEvent(interceptFlag == true || interceptNested)
                    // A true flag consumes MOVE here. A false flag hands it to the base handler.
                    return if (interceptFlag!!) {
                        true
                    } else {
                        super.onTouchEvent(ev)
                    }
                }
                ev?.actionMasked == MotionEvent.ACTION_UP || ev?.actionMasked == MotionEvent.ACTION_CANCEL -> {
                    // Clears the flag at gesture end, then continues with the checks below.
                    interceptFlag = null
                }
            }
        }
        // With scrolling enabled the base class handles the event.
        if (mScrollEnable) {
            return super.onTouchEvent(ev)
        }

        when (ev?.actionMasked) {
            MotionEvent.ACTION_UP -> {
                // With scrolling disabled, UP counts as a click, yet the method still returns
                // false.
                performClick()
            }
            MotionEvent.ACTION_DOWN -> {
                if (nestedScrollAsChild) {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
                }
            }
        }

        return false
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // consumeTouch changes dispatch only while the new gesture is on.
        if (foldView.isEnableNewGesture) {
            // Swallow events while touch consumption is disabled
            consumeTouch?.takeIf { !it }?.let { return true }

            // Once consumption is enabled, restart the sequence with a DOWN event
            consumeTouch?.takeIf { !touchReset }?.let {
                // Rewrites the event's own action, and touchReset true limits this to a single
                // event.
                ev?.action = MotionEvent.ACTION_DOWN
                touchReset = true
            }
        }
        val handled = super.dispatchTouchEvent(ev)
        // The nested scroll ends only after dispatch, so the parent first sees the final event.
        if (nestedScrollAsChild && (ev?.actionMasked == MotionEvent.ACTION_UP || ev?.actionMasked == MotionEvent.ACTION_CANCEL)) {
            stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        return handled
    }

    /**
     * When acting as a nested child, these untyped calls go to the touch-type helper calls.
     * Otherwise the base View behavior is kept.
     */
    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean {
        return if (nestedScrollAsChild) {
            dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH)
        } else {
            super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
        }
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return if (nestedScrollAsChild) {
            dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                ViewCompat.TYPE_TOUCH
            )
        } else {
            super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
        }
    }

    override fun hasNestedScrollingParent(): Boolean {
        return if (nestedScrollAsChild) {
            hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
        } else {
            super.hasNestedScrollingParent()
        }
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return if (nestedScrollAsChild) {
            startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
        } else {
            super.startNestedScroll(axes)
        }
    }

    override fun stopNestedScroll() {
        // Also stops while a touch parent is still attached, even after nestedScrollAsChild was
        // turned off. Otherwise it does nothing, not even the base stop.
        if (nestedScrollAsChild || hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
            stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
    }

    /**
     * The flag and the helper's enabled state are set together, since the helper only dispatches
     * when enabled.
     */
    fun setNestedScrollAsChild(enable: Boolean) {
        this.nestedScrollAsChild = enable
        setNestedScrollingEnabled(enable)
    }

    override fun dispatchNestedFling(
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return if (nestedScrollAsChild) {
            // Fling goes straight to the helper, which has no type parameter here.
            nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
        } else {
            super.dispatchNestedFling(velocityX, velocityY, consumed)
        }
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return if (nestedScrollAsChild) {
            nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
        } else {
            super.dispatchNestedPreFling(velocityX, velocityY)
        }
    }

    /**
     * Typed calls always go to the helper, which reaches the parent found by startNestedScroll.
     */
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollHelper
            .dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        return nestedScrollHelper
            .dispatchNestedScroll(
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                type
            )
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent(type)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * Only stores the flag. Unlike FoldViewLayout, the collapsing toolbar's scroll flags are left
     * unchanged.
     */
    override fun setScrollEnable(enable: Boolean) {
        this.mScrollEnable = enable
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        nestedScrollHelper.stopNestedScroll(type)
    }
}
