/*
 * Measures the soft keyboard on each global layout pass of the host Activity's decor view and can
 * size itself to match. It takes the keyboard height in EXPAND mode and height 0 in SHRINK mode. A
 * gap between the root view height and the visible window frame above 200dp counts as shown. A
 * smaller gap is kept as a baseline that is subtracted from later readings. The height goes to
 * keyboardHeightLiveData and to shared preferences, so new instances start from the last value
 * (256dp by default). The context must be an Activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.view.widget

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import app.compat.CompatHelper
import kotlin.math.min
import kotlin.math.roundToInt
import app.cache4.SharedPreferencesProvider

/**
 * 软键盘调整布局，自动调整高度以适应键盘显示和隐藏。
 * 通过监听视图树变化检测键盘高度，并保存到SharedPreferences。
 */
internal class SoftInputResizeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 当前键盘高度
    private var keyboardHeight: Int = loadHeight()

    // 键盘未显示时的基准高度
    private var baseHeight: Int = 0

    // 布局调整模式（展开或收缩）
    private var mode = ResizeMode.SHRINK

    // 键盘高度 LiveData，用于通知观察者
    val keyboardHeightLiveData = MutableLiveData(keyboardHeight)

    // 键盘可见性 LiveData，用于通知观察者
    val keyboardVisibleLiveData = MutableLiveData(false)

    // 当前注册的全局布局监听器
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // Registering here means the listener exists from construction. onAttachedToWindow
        // registers again only after onDetachedFromWindow has cleared layoutListener.
        registerLayoutListener()
    }

    // 窗口可见区域
    private val visibleFrame: Rect = Rect()

    // 是否允许刷新
    var canRefresh = true

    /**
     * 展开布局以显示键盘。
     */
    fun expand() {
        mode = ResizeMode.EXPAND
        // layoutParams is null until a parent or inflation assigns it, so expand and shrink must
        // be called after that. Before any measurement, keyboardHeight is the stored value.
        layoutParams.height = keyboardHeight
        requestLayout()
    }

    /**
     * 收缩布局以隐藏键盘。
     */
    fun shrink() {
        mode = ResizeMode.SHRINK
        layoutParams.height = 0
        requestLayout()
    }

    /**
     * 布局调整模式，EXPAND（展开）和 SHRINK（收缩）。
     */
    private enum class ResizeMode {
        EXPAND,
        SHRINK
    }

    /**
     * prefs and cacheHeight are shared by all instances. cacheHeight only spares writes of an
     * unchanged height.
     */
    companion object {
        // 键盘高度偏好设置
        private val prefs: SharedPreferences = SharedPreferencesProvider.getDefaultPreferences("chat_im_keyboard_height")

        // 缓存的键盘高度
        private var cacheHeight: Int = loadHeight()

        /**
         * 处理全局布局变化，调整键盘高度和布局模式。
         * @param view 调整布局视图。
         * @param KEYBOARD_SHOW_THRESHOLD 键盘显示阈值。
         */
        private fun onGlobalLayout(
            view: SoftInputResizeLayout,
            KEYBOARD_SHOW_THRESHOLD: Int
        ) {
            if (view.visibility == View.GONE) return
            // Skipped passes leave baseHeight, keyboardHeight and visibility untouched.
            if (!view.canRefresh) return
            // 获取当前可视区域
            (view.context as Activity).window.decorView.getWindowVisibleDisplayFrame(view.visibleFrame)
            // 获取屏幕总高度
            val displayHeight = (view.context as Activity).window.decorView.rootView.height
            // 计算弹出的高度
            val keyboardShown = displayHeight - view.visibleFrame.height()
            // At density 2.0 the threshold is 400px. With a 2400px root and a 2280px frame, the
            // gap is 120 and becomes baseHeight. A later 1400px frame gives a gap of 1000, and the
            // height is min(1000 - 120, 1200) = 880.
            val show = keyboardShown > KEYBOARD_SHOW_THRESHOLD
            if (!show) {
                // 保存键盘未显示时的基准高度
                view.baseHeight = keyboardShown
            } else {
                // 计算键盘高度，不超过屏幕高度的一半
                val height = min(keyboardShown - view.baseHeight, displayHeight / 2)
                // 更新键盘高度并保存
                view.keyboardHeight = height
                view.keyboardHeightLiveData.value = view.keyboardHeight
                saveHeight(view.keyboardHeight)
            }
            // 展开模式下同步布局高度
            if (view.mode == ResizeMode.EXPAND && view.height != view.keyboardHeight) {
                // In EXPAND mode the view tracks every new measurement, comparing against its
                // current laid-out height.
                view.layoutParams.height = view.keyboardHeight
                view.requestLayout()
            }
            // keyboardVisibleLiveData starts false, so the first shown pass lands here. On a
            // change to shown, the height is set to keyboardHeight in either mode. On a change to
            // hidden, a layout is requested and the height is not changed.
            if (show != view.keyboardVisibleLiveData.value) {
                // 更新键盘可见性 LiveData
                view.keyboardVisibleLiveData.value = show
                if (show) view.layoutParams.height = view.keyboardHeight
                view.requestLayout()
            }
            CompatHelper.logDebug("SoftInputResizeLayout", "keyboard height change $show ${view.keyboardHeight}  $keyboardShown ")
        }

        /**
         * 加载已保存的键盘高度，默认 256dp。
         * @return 键盘高度，单位像素。
         */
        private fun loadHeight() = prefs.getInt(
            "height",
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256f, Resources.getSystem().displayMetrics).roundToInt()
        )

        /**
         * 保存键盘高度。
         * @param height 键盘高度，单位像素。
         */
        private fun saveHeight(height: Int) {
            if (cacheHeight != height) {
                cacheHeight = height
                // apply() writes asynchronously, while cacheHeight is updated at once for the next
                // comparison.
                prefs.edit().putInt("height", height).apply()
            }
        }
    }

    /**
     * 注册全局布局监听器，监测键盘显示和隐藏。
     */
    private fun registerLayoutListener() {
        // 键盘显示判定阈值（200dp）
        val KEYBOARD_SHOW_THRESHOLD =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).roundToInt()
        // The listener holds this view; it is removed when the view detaches and added again
        // when it reattaches.
        val listener: ViewTreeObserver.OnGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout(this@SoftInputResizeLayout, KEYBOARD_SHOW_THRESHOLD) }
        // 注册全局布局监听器
        (context as Activity).window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (layoutListener == null) registerLayoutListener()
    }

    override fun onDetachedFromWindow() {
        layoutListener?.let {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        // Clearing the reference lets the next onAttachedToWindow register a new listener.
        layoutListener = null
        super.onDetachedFromWindow()
    }
}
