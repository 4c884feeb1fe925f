/*
 * A draggable floating button: a FrameLayout that inflates the given layout into itself, follows
 * the finger within a box of allowed positions, and glides back to the right screen edge on
 * release. onTouchEvent drives it. ACTION_DOWN records the start positions and schedules
 * LongPressTask, ACTION_MOVE calls dragTo, and ACTION_UP snaps to the edge and, if the gesture
 * counts as a tap, reports it and calls onClickDelegate. EdgeAnimator and LongPressTask post
 * themselves to main-looper handlers. The glide is cancelled whenever a new touch begins or
 * visibility is set through setViewVisible.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import assistant.AssistantEventReporter
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.common.utility.m_2
import kotlin.math.abs
import kotlin.math.min

@SuppressLint("ViewConstructor")
internal class AssistantFloatingView(context: Context, @LayoutRes layoutId: Int)
    : FrameLayout(context) {

    init {
        inflate(context, layoutId, this)
    }

    private var startViewX = 0f
    private var startViewY = 0f
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f
    private var touchDownTime = 0L

    private var dragging = false
    /**
     * The distance in pixels a finger may move before a gesture stops counting as a tap and starts
     * counting as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private val longPressTask = LongPressTask()
    private var edgeAnimator: EdgeAnimator? = null

    var onClickDelegate: OnClickListener? = null
    /**
     * Invoked on one ACTION_DOWN only and then cleared, so it must be set again to see a later
     * touch.
     */
    var onTouchDelegate: OnTouchListener? = null
    private var snapToEdgeEnabled = true

    private var statusBarHeight = 0

    // 视窗盒子
    private var minX = 0f
    private var maxX = 0f
    private var minY = 0f
    private var maxY = 0f

    private val assistantFloatingView get() = this@AssistantFloatingView

    init {
        clipChildren = false

        edgeAnimator = EdgeAnimator()
        statusBarHeight = m_2.g(context)

        isClickable = true
        isLongClickable = false

        // 自身边缘余量
        val marginHeight = 60 * resources.displayMetrics.density

        // Snap 停靠位置余量
        val bottomMargin = 64 * resources.displayMetrics.density

        // 初始化 View 区域
        minX = ((context.resources.displayMetrics?.widthPixels ?: 0) - bottomMargin).toFloat()
        maxX = ((context.resources.displayMetrics?.widthPixels ?: 0) - bottomMargin).toFloat()
        minY = ((context.resources.displayMetrics?.heightPixels ?: 0) - 360 * resources.displayMetrics.density).toFloat()
        maxY = (context.resources.displayMetrics?.heightPixels ?: 0).toFloat()

        // Snap 初始X/Y 计算（139 为底部导航栏高度）
        if (isLaidOut() && !isLayoutRequested) {
            x = ((context.resources.displayMetrics?.widthPixels ?: 0) - width).toFloat()
            // Puts the view flush with the right edge, with its bottom 79dp above the screen
            // bottom (139dp minus the 60dp margin). For example, at density 2 with a screen height
            // of 1600 px and a view 100 px tall, y = 1600 - 158 - 100 = 1342.
            y = (context.resources.displayMetrics?.heightPixels ?: 0) -
                    (139 * resources.displayMetrics.density - marginHeight) - height
            refreshBounds()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the placement runs once and not on
                    // every later relayout.
                    v.removeOnLayoutChangeListener(this)
                    x = ((context.resources.displayMetrics?.widthPixels ?: 0) - width).toFloat()
                    y = (context.resources.displayMetrics?.heightPixels ?: 0) -
                            (139 * resources.displayMetrics.density - marginHeight) - height
                    refreshBounds()
                }
            })
        }
    }

    private fun recordTouchDown(event: MotionEvent) {
        startViewX = x
        startViewY = y
        touchDownRawX = event.rawX
        touchDownRawY = event.rawY
        touchDownTime = System.currentTimeMillis()
        longPressTask.schedule()
    }

    private fun dispatchClick() {
        onClickDelegate?.onClick(this)
    }

    /**
     * A tap needs release within 150 ms of ACTION_DOWN and movement within touchSlop on both axes.
     * A 200 ms press with no movement is therefore not a tap.
     */
    private fun isTap(event: MotionEvent): Boolean {
        val dx = event.rawX - touchDownRawX
        val dy = event.rawY - touchDownRawY
        return System.currentTimeMillis() - touchDownTime < 150 && abs(dx) <= touchSlop && abs(dy) <= touchSlop
    }

    private fun translateBy(x: Float, y: Float) {
        this.x += x
        this.y += y
    }

    private fun refreshBounds() {
        // 不能移动到悬浮球点外的地方，maxX 为左上角
        minX = ((context.resources.displayMetrics?.widthPixels ?: 0) - width).toFloat()
        maxX = ((context.resources.displayMetrics?.widthPixels ?: 0) - width).toFloat()
    }

    private fun dragTo(event: MotionEvent) {
        // Adds the finger's raw screen movement since ACTION_DOWN to the view position saved then,
        // so the finger keeps the same offset from the view while dragging.
        var newX = startViewX + event.rawX - touchDownRawX
        var newY = startViewY + event.rawY - touchDownRawY

        // refreshBounds sets minX and maxX to the same value, so x resolves to the screen width
        // minus the view width, and only y follows the finger within minY..maxY.
        newX = newX.coerceIn(minX, maxX)
        newY = newY.coerceIn(minY, maxY)

        if (newY < statusBarHeight) {
            newY = statusBarHeight.toFloat()
        }

        // This runs after the box clamp. maxY alone would let the view's top reach the screen
        // bottom, and this check keeps the whole view on screen.
        if (newY > (context.resources.displayMetrics?.heightPixels ?: 0) - height) {
            newY = (context.resources.displayMetrics?.heightPixels ?: 0).toFloat() - height
        }

        x = newX
        y = newY

        // Once movement passes touchSlop, the pending long press is removed and dragging is set.
        // ACTION_UP resets dragging.
        if (abs(event.rawX - touchDownRawX) > touchSlop
            || abs(event.rawY - touchDownRawY) > touchSlop) {
            longPressTask.cancel()
            dragging = true
        }
    }

    private fun setViewVisible(visible: Boolean) {
        assistantFloatingView.visibility = if (visible) View.VISIBLE else View.GONE
        // Stops any glide. After the next layout, the view is then placed flush with the right
        // edge, since its width may have changed.
        edgeAnimator?.cancel()
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                x = (context.resources.displayMetrics?.widthPixels ?: 0) - this@AssistantFloatingView.width.toFloat()
            }

        })
        requestLayout()
    }

    /**
     * 停靠到屏幕右侧边缘
     */
    fun snapToEdge() {
        // Keeps the current y and animates only toward x = screen width minus view width.
        val x = ((context.resources.displayMetrics?.widthPixels ?: 0) - width).toFloat()
        edgeAnimator?.animateTo(x, y)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The screen width can change with the configuration, so the view is moved again to the
        // new right edge.
        snapToEdge()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event)
                onTouchDelegate?.let {
                    it.onTouch(this, event)
                    onTouchDelegate = null
                }
                // Stops a running glide so that it does not pull the view away from the new drag.
                edgeAnimator?.cancel()
            }

            MotionEvent.ACTION_MOVE -> {
                dragTo(event)
            }

            MotionEvent.ACTION_UP -> {
                dragging = false
                longPressTask.cancel()
                if (snapToEdgeEnabled) {
                    snapToEdge()
                }
                if (isTap(event)) {
                    AssistantEventReporter.reportClick()
                    dispatchClick()
                }
            }
        }

        // Returning true for every event keeps the whole gesture, including MOVE and UP, delivered
        // to this view.
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Pushes the same visibility onto every direct child.
        for (idx in 0 until childCount) {
            getChildAt(idx).visibility = visibility
        }
    }

    private inner class LongPressTask : Runnable {

        // 控制时机
        private val handler: Handler = BPEAHandler(Looper.getMainLooper())

        override fun run() {}

        fun schedule() {
            // Fires after the system long-press timeout unless cancel removes it first, on drag or
            // on ACTION_UP.
            handler.postDelayed(this, ViewConfiguration.getLongPressTimeout().toLong())
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }
    }

    private inner class EdgeAnimator : Runnable {

        private val handler: Handler = BPEAHandler(Looper.getMainLooper())

        private var startTime = 0L

        private var targetX = 0f
        private var targetY = 0f


        fun animateTo(targetX: Float, targetY: Float) {
            this.targetX = targetX
            this.targetY = targetY
            this.startTime = System.currentTimeMillis()
            handler.post(this)
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            // If the view has left the window, the glide stops without posting again.
            if (this@AssistantFloatingView.rootView == null || this@AssistantFloatingView.rootView.parent == null) {
                // View not in the Window
                return
            }
            // Each step moves the view by the fraction offset of the remaining distance, and
            // offset grows linearly to 1 over 400 ms. At 100 ms the view covers a quarter of the
            // gap left, and from 400 ms on it lands exactly on the target and stops reposting.
            val offset = min(1F, (System.currentTimeMillis() - startTime) / 400F)
            translateBy(offset * (targetX - this@AssistantFloatingView.x), offset * (targetY - this@AssistantFloatingView.y))
            if (offset < 1F) {
                handler.post(this);
            }
        }
    }

    companion object

}
