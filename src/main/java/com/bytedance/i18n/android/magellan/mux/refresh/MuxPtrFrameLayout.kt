/*
 * Lays a header above one content view and moves both by a pull offset kept in MuxPtrIndicator:
 * touch moves feed the indicator, moveBy and updatePos turn them into a new offset, and onLayout
 * places the views by it. Status runs from INIT to PREPARE, LOADING and COMPLETE and back to INIT;
 * updatePos, startRefresh, refreshComplete and reset change it and tell the UI handler holder at
 * each step. A release or refresh change animates the offset with one ValueAnimator whose frames
 * go through updatePos, just as drags do. The PtrHandler decides whether a downward pull may start
 * and receives onRefreshBegin.
 */
package com.bytedance.i18n.android.magellan.mux.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs
import ptrhandler.PtrUIHandler

/**
 * Pull to refresh: a header above one content view. Dragging the content down (when the handler
 * allows it) pulls the header in; letting go past the refresh height starts a refresh, which the
 * page ends with refreshComplete. The drag moves 1/resistance of the finger distance.
 */
open class MuxPtrFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds the pull offset, the press and move points and the header height; every position check
     * below asks it.
     */
    private val indicator = MuxPtrIndicator()
    private val uiHandlers = MuxPtrUIHandlerHolder.create()
    private var content: View? = null
    /**
     * One of the PTR_STATUS_ bytes from the companion; it starts at INIT, the only status from
     * which autoRefresh acts.
     */
    private var status: Byte = PTR_STATUS_INIT
    /**
     * The running offset animation, if any; it is cancelled on a new press and before each new
     * animation, so only one moves the header at a time.
     */
    private var animator: ValueAnimator? = null
    /**
     * horizontalMoveDisables turns the sideways check on; movingHorizontally latches for the rest
     * of one gesture once a sideways drag wins, and ACTION_DOWN clears it.
     */
    private var horizontalMoveDisables = false
    private var movingHorizontally = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    @set:JvmName("assignPtrHandler")
    var ptrHandler: PtrHandler? = null

    @set:JvmName("assignHeaderView")
    var headerView: View? = null
        set(value) {
            // The old header leaves the layout first, so at most one header is a child.
            field?.let { removeView(it) }
            field = value
            if (value != null) {
                // A header without params gets full width and its own height; addView turns these
                // into MarginLayoutParams through generateLayoutParams(p).
                if (value.layoutParams == null) value.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                (value.parent as? ViewGroup)?.removeView(value)
                // A view can have only one parent, hence the detach above; the header joins after
                // the existing children and so is drawn over them.
                addView(value)
            }
        }

    /**
     * Kept only in the indicator, so reading and writing both go there.
     */
    @set:JvmName("assignResistance")
    var resistance: Float
        get() = indicator.getResistance()
        set(value) = indicator.setResistance(value)

    /** How much of the touch slop a vertical drag needs before the layout takes it, 1 by default. */
    @set:JvmName("assignSlopRatio")
    var slopRatio: Float = 1f

    /**
     * Duration of startRefresh's move and of a release during a refresh back to the keep height.
     */
    private var durationToClose: Int = 200
    /**
     * Duration of each close to offset 0 after a release: a release that starts no refresh, and
     * refreshComplete.
     */
    private var durationToCloseHeader: Int = 1000
    /**
     * When false, startRefresh moves the header away at once while status stays LOADING until
     * refreshComplete.
     */
    private var isKeepHeaderWhenRefresh: Boolean = true
    private var isPullEnabled: Boolean = true
    private var isPinContent: Boolean = false

    fun setPtrHandler(handler: PtrHandler?) {
        ptrHandler = handler
    }

    fun setHeaderView(view: View?) {
        headerView = view
    }

    fun setResistance(value: Float) {
        resistance = value
    }

    fun setSlopRatio(value: Float) {
        slopRatio = value
    }

    fun setRatioOfHeaderHeightToRefresh(ratio: Float) = indicator.setRatio(ratio)

    fun setDurationToClose(duration: Int) {
        durationToClose = duration
    }

    fun setDurationToCloseHeader(duration: Int) {
        durationToCloseHeader = duration
    }

    fun setKeepHeaderWhenRefresh(keep: Boolean) {
        isKeepHeaderWhenRefresh = keep
    }

    /** With [pin], the content stays in place while the header comes down over it. */
    fun setPinContent(pin: Boolean) {
        isPinContent = pin
    }

    fun setPullEnabled(enabled: Boolean) {
        isPullEnabled = enabled
    }

    fun setEnablePullToRefresh(enabled: Boolean) = setPullEnabled(enabled)

    fun disableWhenHorizontalMove(disable: Boolean) {
        horizontalMoveDisables = disable
    }

    fun addPtrUIHandler(handler: PtrUIHandler?) = MuxPtrUIHandlerHolder.addHandler(uiHandlers, handler)

    fun isRefreshing(): Boolean = status == PTR_STATUS_LOADING

    /** Starts a refresh as if the user had pulled past the refresh height. */
    fun autoRefresh() {
        // Only from rest: during a pull, a refresh or the close after one, the call does nothing.
        if (status != PTR_STATUS_INIT) return
        status = PTR_STATUS_PREPARE
        // Handlers see prepare before begin, the same order a manual pull gives them.
        uiHandlers.onUIRefreshPrepare(this)
        startRefresh()
    }

    /** Ends the running refresh and scrolls the header away. */
    fun refreshComplete() {
        // Ignored unless a refresh runs, so a second call does nothing.
        if (status != PTR_STATUS_LOADING) return
        status = PTR_STATUS_COMPLETE
        uiHandlers.onUIRefreshComplete(this)
        // If the header already sits at 0 (keep header off), animateTo resets straight to INIT;
        // otherwise the reset comes when the animation reaches the start.
        animateTo(0, durationToCloseHeader)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        when (childCount) {
            // A lone child becomes the content; with no header, dispatchTouchEvent hands every
            // touch to the children.
            1 -> content = getChildAt(0)
            2 -> {
                headerView = getChildAt(0)
                content = getChildAt(1)
            }
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // The first added child that is not the header becomes the content; later children never
        // replace it.
        if (child !== headerView && content == null) content = child
    }

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * measureChildWithMargins casts to MarginLayoutParams; addView passes any other params through
     * generateLayoutParams(p) first.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        headerView?.let {
            measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0)
            // The header height goes to the indicator on each measure pass, so the indicator works
            // with the current header size.
            indicator.setHeight(it.measuredHeight)
        }
        content?.let { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val offset = indicator.getCurrentPos()
        // The header's bottom edge sits at the offset: a 120 px header at offset 50 with no
        // padding spans -70 to 50, and at offset 0 it lies just above the top, out of view.
        headerView?.let { it.layout(paddingLeft, paddingTop + offset - it.measuredHeight, paddingLeft + it.measuredWidth, paddingTop + offset) }
        // Pinned content stays at 0 while the header slides over it; otherwise it moves down by
        // the same offset.
        val contentOffset = if (isPinContent) 0 else offset
        content?.let { it.layout(paddingLeft, paddingTop + contentOffset, paddingLeft + it.measuredWidth, paddingTop + contentOffset + it.measuredHeight) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val body = content
        // When disabled, or without content or header, touches go to the children with no pull
        // handling.
        if (!isEnabled || !isPullEnabled || body == null || headerView == null) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press catches a moving header: the animation stops where it is.
                animator?.cancel()
                movingHorizontally = false
                indicator.onPress(ev.x, ev.y)
                // Children get the down, but true is returned even if none takes it, so this
                // layout keeps receiving the moves.
                super.dispatchTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                indicator.onMove(ev.x, ev.y)
                val dx = indicator.getOffsetX()
                val dy = indicator.getOffsetY()
                // Sideways wins when horizontal travel passes the scaled slop and exceeds vertical
                // travel, e.g. slop 16, ratio 1, dx 20 and dy 5 latch it.
                if (horizontalMoveDisables && !movingHorizontally && abs(dx) > touchSlop * slopRatio && abs(dx) > abs(dy)) {
                    movingHorizontally = true
                }
                if (movingHorizontally) return super.dispatchTouchEvent(ev)
                val down = dy > 0
                // A null handler counts as allowing the pull, since only an explicit false blocks
                // it.
                val canPull = down && ptrHandler?.checkCanDoRefresh(this, body, headerView) != false
                // The move is taken when pulling down where allowed, or in either direction once
                // the header is out; moveBy then consumes it and children don't see it.
                if ((canPull && !indicator.isAboveStart()) || (indicator.isAboveStart() && (down || dy < 0))) {
                    if (canPull || indicator.isAboveStart()) {
                        moveBy(dy)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                indicator.onRelease()
                if (indicator.isAboveStart()) {
                    onRelease()
                    if (indicator.hasMovedSincePress()) {
                        // A release after a drag reaches the children as a cancel, so a pull does
                        // not end as a click.
                        ev.action = MotionEvent.ACTION_CANCEL
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun moveBy(dy: Float) {
        // Offsets below 0 are clamped: at 30 with dy -50 the target is 0.
        var to = indicator.getCurrentPos() + dy.toInt()
        if (to < 0) to = 0
        updatePos(to)
    }

    private fun updatePos(to: Int) {
        // Unchanged offsets stop here, so handlers and layout run only on real moves.
        if (to == indicator.getCurrentPos()) return
        indicator.updatePos(to)
        // Leaving the start while at INIT enters PREPARE; later moves or other statuses skip this.
        if (indicator.hasJustLeftStart() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE
            uiHandlers.onUIRefreshPrepare(this)
        }
        // Reaching the start resets PREPARE or COMPLETE to INIT; a LOADING status survives it.
        if (indicator.hasJustReturnedToStart()) {
            reset()
        }
        // Handlers get every position change, animation frames included, with the touch flag taken
        // from the indicator.
        uiHandlers.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator)
        requestLayout()
    }

    private fun onRelease() {
        // Past the keep height in PREPARE a refresh starts; a release during a refresh with keep
        // header returns to the keep height; anything else closes to 0.
        if (status == PTR_STATUS_PREPARE && indicator.isOverKeepHeight()) {
            startRefresh()
        } else if (status == PTR_STATUS_LOADING && isKeepHeaderWhenRefresh) {
            animateTo(indicator.getEffectiveKeepHeight(), durationToClose)
        } else {
            animateTo(0, durationToCloseHeader)
        }
    }

    private fun startRefresh() {
        // Status becomes LOADING before the animation starts, so its frames cannot reset it.
        status = PTR_STATUS_LOADING
        animateTo(if (isKeepHeaderWhenRefresh) indicator.getEffectiveKeepHeight() else 0, durationToClose)
        // UI handlers hear the begin before the PtrHandler starts the work.
        uiHandlers.onUIRefreshBegin(this)
        ptrHandler?.onRefreshBegin(this)
    }

    private fun reset() {
        // Only PREPARE and COMPLETE go back to INIT, and only then do handlers hear onUIReset.
        if (status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) {
            status = PTR_STATUS_INIT
            uiHandlers.onUIReset(this)
        }
    }

    private fun animateTo(to: Int, duration: Int) {
        // Cancelling the old animator keeps its frames from competing with the new one.
        animator?.cancel()
        val from = indicator.getCurrentPos()
        // Already at the target, no animator starts; at 0 this ends a close, so the reset runs
        // here instead of in updatePos.
        if (from == to) {
            if (to == 0) reset()
            return
        }
        animator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration.toLong()
            // Each frame takes the same updatePos path as a drag.
            addUpdateListener { updatePos(it.animatedValue as Int) }
            start()
        }
    }

    companion object {
        const val PTR_STATUS_INIT: Byte = 1
        const val PTR_STATUS_PREPARE: Byte = 2
        const val PTR_STATUS_LOADING: Byte = 3
        const val PTR_STATUS_COMPLETE: Byte = 4
    }
}
