/*
 * Hosts an inflated layout inside a FrameLayout that the user can drag around the screen, and that
 * slides to the right edge when released while autoDock is set. onTouchEvent sends each gesture
 * through onActionDown, onActionMove and onActionUp. On down it records the view position, the raw
 * finger position and a timestamp. On move it sets x and y to the start position plus the finger
 * offset, clamped by the bound fields. On up it starts DockAnimator, and for a short, still tap it
 * marks the popup store shown and forwards the tap to the click delegate. The start position and
 * horizontal bounds need the view's size, so init defers them to the first layout pass when no
 * layout has finished yet.
 */
package app.assistant

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.common.utility.m_2
import kotlin.math.abs
import kotlin.math.min

/**
 * The view is built in code from a layout id rather than inflated from XML, so the lint check for
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class AssistantFloatingView(context: Context, @LayoutRes layoutResId: Int) :
    FrameLayout(context) {

    // 长按检测器
    private val longPressChecker = LongPressChecker()

    // 触摸事件转发监听器
    private var onTouchListener: OnTouchListener? = null

    // 点击事件监听器（外部设置）
    private var onClickListener: OnClickListener? = null

    // 自动贴边标志
    private var autoDock = true

    // 滑动距离阈值（用于区分点击/长按/拖动）
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // 按下时的相对坐标（相对于父容器）
    private var downX = 0f
    private var downY = 0f

    // 按下时的原始屏幕坐标
    private var downRawX = 0f
    private var downRawY = 0f

    // 按下的时间戳（用于计算点击时长）
    private var downTime = 0L

    // 贴边动画控制器
    private var dockAnimator: DockAnimator? = null

    // 是否处于滑动状态
    private var isMoved = false

    // 移动限制边界（上下左右）
    private var topBound = 0
    /**
     * Passed as the minimum to coerceIn for y in getCoercedY. It is set only in init, and
     * updateLimits does not touch it.
     */
    private var bottomBound = 0f
    /**
     * Both horizontal bounds get placeholder values in init and are replaced by updateLimits once
     * the view has a width.
     */
    private var rightBound = 0f
    private var leftBound = 0f

    // 屏幕高度
    private var screenHeight = 0f

    init {
        // Inflates layoutResId and attaches the result as a child of this view.
        inflate(context, layoutResId, this)

        // With clipChildren off, children may draw outside this view's bounds.
        clipChildren = false

        dockAnimator = DockAnimator()

        // topBound is the smallest y that getCoercedY allows.
        topBound = m_2.g(context);
        // The view is marked clickable, but the click callback itself is raised by dispatchClick
        // from onActionUp, not by the framework.
        setClickable(true)
        setLongClickable(false)
        // 4 * 16 = 64 dp converted to pixels; at density 2.0 this is 128 px.
        val marginX = 4 * 16 * resources.displayMetrics.density
        // 12 * 5 = 60 dp. It is subtracted from the 139 dp offset below, so the start y sits 79 dp
        // plus the view height above the screen bottom.
        val startAdsorbTime = 12 * 5 * resources.displayMetrics.density
        leftBound =
            ((context?.resources?.displayMetrics?.widthPixels
                ?: 0) - marginX)
        rightBound =
            ((context?.resources?.displayMetrics?.widthPixels
                ?: 0) - marginX)
        // 22.5 * 16 = 360 dp below the screen height. For example, 2000 px high at density 2.0
        // gives 2000 - 720 = 1280.
        bottomBound =
            ((context?.resources?.displayMetrics?.heightPixels
                ?: 0) - 22.5f * 16 * resources.displayMetrics.density)
        screenHeight = ((context?.resources?.displayMetrics?.heightPixels ?: 0).toFloat())
        // width and height are valid only after layout, so the view is placed now only if a layout
        // has finished and none is pending.
        if (isLaidOut && !isLayoutRequested) {
            x = ((context?.resources?.displayMetrics?.widthPixels ?: 0) - width).toFloat()
            // Example: height 2000 px, density 2.0 and view height 100 give y = 2000 - 158 - 100 =
            // 1742.
            y = (context?.resources?.displayMetrics?.heightPixels
                ?: 0) - ((130 + 9) * resources.displayMetrics.density - startAdsorbTime) - height
            updateLimits()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // Removing the listener first makes the placement run on the first layout
                    // only, so later layouts do not snap the view back.
                    v.removeOnLayoutChangeListener(this)
                    val ctx = context
                    this@AssistantFloatingView.x =
                        ((ctx?.resources?.displayMetrics?.widthPixels
                            ?: 0) - width).toFloat()
                    this@AssistantFloatingView.y = (ctx?.resources?.displayMetrics?.heightPixels
                        ?: 0) - ((130 + 9) * resources.displayMetrics.density - startAdsorbTime) - height
                    updateLimits()
                }
            })
        }
    }

    /**
     * 处理触摸事件：按下、移动、抬起
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
                // The touch delegate receives this down event and is then cleared, so each set
                // delegate sees one down and none of the later moves or ups.
                onTouchListener?.onTouch(this, event)
                onTouchListener = null
                // Stops any running dock animation so that it does not move the view during the
                // drag.
                dockAnimator?.cancel()
            }

            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
            }

            MotionEvent.ACTION_UP -> {
                onActionUp(event)
            }
        }
        // Returning true claims the whole gesture, so move and up events keep arriving at this
        // view.
        return true
    }

    /**
     * 按下时记录起始坐标与时间
     */
    private fun onActionDown(event: MotionEvent) {
        // x and y here are the view's position in its parent, the base to which onActionMove adds
        // the finger offset.
        downX = x
        downY = y
        // Raw coordinates are screen-absolute, so the offset stays correct while the view moves
        // under the finger. View-relative coordinates would shift with every move.
        downRawX = event.rawX
        downRawY = event.rawY
        // Wall-clock time, compared in isClickGesture against the 150 ms limit.
        downTime = System.currentTimeMillis()
        // 启动长按计时
        longPressChecker.schedule()
    }

    /**
     * 手指抬起时的处理：判断是否为点击或拖动
     */
    private fun onActionUp(event: MotionEvent) {
        isMoved = false
        // 取消长按检测
        longPressChecker.cancel()
        // 自动贴边
        if (autoDock) {
            // Docking starts before the click check, so a tap also animates the view to the right
            // edge.
            dockToEdge()
        }

        // 点击判定
        if (isClickGesture(event)) {
            // A tap sets both popup-store flags, so AssistantPopupStore.showState returns Hide
            // afterwards.
            AssistantPopupStore.markShown()

            dispatchClick()
        }
    }

    /**
     * 将点击转发给外部设置的点击回调
     */
    private fun dispatchClick() {
        onClickListener?.onClick(this)
    }

    /**
     * 判断当前事件是否为点击事件
     */
    private fun isClickGesture(event: MotionEvent): Boolean {
        // A tap needs all three conditions: under 150 ms since down, and travel within touchSlop
        // on each axis. With touchSlop 16, a 10 px shift in 120 ms counts, but the same shift in
        // 200 ms does not.
        val deltaX = event.rawX - downRawX
        val deltaY = event.rawY - downRawY
        val duration = System.currentTimeMillis() - downTime

        return duration < 150L && abs(deltaX) <= touchSlop && abs(deltaY) <= touchSlop
    }


    private fun onActionMove(event: MotionEvent) {
        // 计算目标位置
        val targetX = getCoercedX(event)
        val targetY = getCoercedY(event)
        // 更新位置
        setX(targetX)
        setY(targetY)

        // Once travel from the down point passes touchSlop on either axis, the long-press timer is
        // cancelled and the gesture counts as moved.
        if (abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop
        ) {
            longPressChecker.cancel()
            isMoved = true
        }
    }

    // 安全更新限制值
    private fun updateLimits() {
        // 水平方向限制
        leftBound =
            ((context?.resources?.displayMetrics?.widthPixels ?: 0) - width)
                .toFloat()
        // Called only after a layout, because width is zero before one.
        rightBound =
            ((context?.resources?.displayMetrics?.widthPixels ?: 0) - width)
                .toFloat()
    }

    private fun getCoercedX(event: MotionEvent): Float {
        // The target x is the down-time x plus the raw finger offset, clamped to
        // leftBound..rightBound.
        return (downX + (event.rawX - downRawX)).coerceIn(leftBound, rightBound)
    }

    /**
     * Clamps the target y in three steps, each later step overriding the earlier ones: coerceIn to
     * bottomBound..screenHeight, then raise to topBound, then cap at screen height minus view
     * height. Example: screen 2000, density 2.0 and height 100 give 1280..2000 and a cap of 1900,
     * so a target of 1950 lands at 1900.
     */
    private fun getCoercedY(event: MotionEvent): Float {
        // 计算目标位置
        var targetY = downY + (event.rawY - downRawY)
        targetY = targetY.coerceIn(bottomBound, screenHeight)

        // 限制不超出顶部边界
        if (targetY < topBound) targetY = topBound.toFloat()

        // 限制底部不越界（不能超出屏幕底部）
        if (targetY > (context?.resources?.displayMetrics?.heightPixels ?: 0) - height) {
            targetY =
                ((context?.resources?.displayMetrics?.heightPixels ?: 0) - height).toFloat()
        }
        return targetY
    }

    /**
     * 按增量平移视图
     */
    private fun translateBy(deltaX: Float, deltaY: Float) {
        // A relative move used by DockAnimator each frame, unlike the absolute setX/setY used
        // while dragging.
        x += deltaX
        y += deltaY
    }

    /**
     * 设置悬浮窗口的可见性，并在布局后贴到屏幕右侧
     */
    private fun setViewVisible(isVisible: Boolean) {
        assistantFloatingView.visibility = if (isVisible) View.VISIBLE else View.GONE
        dockAnimator?.cancel()
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                this@AssistantFloatingView.x =
                    ((context?.resources?.displayMetrics?.widthPixels ?: 0) - width).toFloat()
            }
        })
        requestLayout()
    }

    /**
     * 吸附到屏幕右侧边缘
     */
    fun dockToEdge() {
        // The target is the display width minus the view width, with the current y kept. Before
        // layout, width is 0, so the target is the display width itself.
        dockAnimator?.startAnimation(
            ((context?.resources?.displayMetrics?.widthPixels ?: 0) - width).toFloat(),
            y,
        )
    }

    /**
     * 同步设置子视图的可见性
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        var index = 0
        // Visibility is copied to each direct child. Deeper descendants follow only through their
        // parents.
        while (index < childCount) {
            getChildAt(index).visibility = visibility
            ++index
        }
    }

    /** 获取点击回调 */
    fun getOnClickDelegate(): OnClickListener? = onClickListener

    /** 设置点击回调 */
    fun setOnClickDelegate(listener: OnClickListener?) {
        onClickListener = listener
    }

    /** 获取触摸事件代理 */
    fun getOnTouchDelegate(): OnTouchListener? = onTouchListener

    /** 设置触摸事件代理 */
    fun setOnTouchDelegate(listener: OnTouchListener?) {
        onTouchListener = listener
    }

    /** 配置改变时重新贴边 */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Re-docks using the display width read when dockToEdge runs, so after rotation the view
        // goes to the new right edge.
        dockToEdge()
    }

    private val assistantFloatingView: AssistantFloatingView
        get() = this

    /**
     * 长按检测器
     */
    private inner class LongPressChecker : Runnable {
        private val handler = BPEATransmitHandler(Looper.getMainLooper())

        fun schedule() {
            // removeCallbacks in cancel drops every queued copy of this Runnable, including
            // repeated schedules.
            handler.postDelayed(this, ViewConfiguration.getLongPressTimeout().toLong())
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            // 长按时不做处理
        }
    }

    /**
     * 贴边动画控制器（平滑吸附）
     */
    private inner class DockAnimator : Runnable {
        private val handler = BPEATransmitHandler(Looper.getMainLooper())

        private var targetX = 0f
        private var targetY = 0f
        private var startTime = 0L
        /**
         * Animation length in ms.
         */
        private val duration = 400L

        fun startAnimation(targetX: Float, targetY: Float) {
            this.targetX = targetX
            this.targetY = targetY
            this.startTime = System.currentTimeMillis()
            // The first frame runs on a later turn of the main looper, not inside this call.
            handler.post(this)
        }

        fun cancel() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            // Stops without moving when the view's root has no parent, such as after the view is
            // removed from its window.
            if (rootView == null || (rootView?.parent) == null) return
            val elapsed = System.currentTimeMillis() - startTime
            // elapsed / 400, capped at 1. For example, 100 ms gives 0.25.
            val progress = min(1f, elapsed / duration.toFloat())

            // Each frame moves the given fraction of the remaining gap, so the view lands exactly
            // on the target when progress reaches 1. Example: 200 px away at progress 0.25 moves
            // 50 px.
            val dx = (targetX - x) * progress
            val dy = (targetY - y) * progress
            translateBy(dx, dy)

            // Re-posts itself until 400 ms have passed.
            if (progress < 1f) handler.post(this)
        }
    }
}
