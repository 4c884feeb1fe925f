/*
 * Sizes a placeholder frame to match the soft keyboard by watching global layout passes on the
 * hosting Activity's decor view. Each pass compares the root view height with the window's visible
 * display frame. A gap above 200dp counts as the keyboard being shown. The measured height is
 * published through keyboardHeightLiveData and saved in shared preferences, so later instances
 * start from it. The frame's own height follows the keyboard as it shows and hides, and expand()
 * and shrink() let callers open or collapse it to the last known keyboard height. The context must
 * be an Activity, because init and the attach callbacks cast it.
 */
package com.bytedance.i18n.magellan.mux_business.input

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import logging.Logger2 as Logger
import app.cache4.SharedPreferencesProvider
import kotlin.math.min
import kotlin.math.roundToInt

class MuxSoftInputResizeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    /**
     * Starts collapsed; only EXPAND makes later layout passes keep the height in step with
     * keyboardHeight.
     */
    private var status: ResizeStatus = ResizeStatus.SHRINK

    fun getStatus(): ResizeStatus {
        return status
    }

    // 屏幕可见区域
    private val visibleFrame = Rect()
    // 键盘高度（默认取缓存值）
    private var keyboardHeight = getStoredHeight()

    /**
     * Seeded with the cached height, so observers get a value before the keyboard has ever
     * appeared.
     */
    val keyboardHeightLiveData : MutableLiveData<Int> = MutableLiveData(keyboardHeight)

    // 为 false 时不处理布局变化
    private var canRefresh = true
    // 键盘隐藏时屏幕与可见区域的高度差
    private var hiddenOffset = 0
    // 键盘是否可见
    private val keyboardVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    fun setCanRefresh(canRefresh: Boolean) {
        this.canRefresh = canRefresh
    }

    /**
     * Kept so the attach and detach callbacks can remove exactly the listener registered in init.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // 高度差超过该阈值时认为键盘弹出
        val threadHold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics
        ).roundToInt()

        val globalLayoutListener = 
                ViewTreeObserver.OnGlobalLayoutListener {
                    if (visibility != GONE && canRefresh) {
                        val decorView = (context as Activity).window.decorView
                        decorView.getWindowVisibleDisplayFrame(visibleFrame)

                        // 获取屏幕的高度
                        val screenHeight = (context as Activity).window.decorView.rootView.height

                        // 屏幕高度与可见区域高度之差
                        val heightDiff = screenHeight - visibleFrame.height()

                        // Example: with a 2400px root view and a 2280px visible frame, heightDiff
                        // is 120; at 3x density the threshold is 600px, so this counts as hidden.
                        val keyboardVisible = heightDiff > threadHold

                        if (!keyboardVisible) {
                            // This is the gap that system bars leave while the keyboard is hidden,
                            // and it is subtracted later so that only the keyboard is measured.
                            hiddenOffset = heightDiff
                        } else {
                            // Continuing the example, a 1300px visible frame gives heightDiff
                            // 1100, so keyboardHeight becomes min(1100 - 120, 1200) = 980; the
                            // half-screen cap bounds outsized readings.
                            keyboardHeight = min(heightDiff - hiddenOffset, screenHeight / 2)
                            keyboardHeightLiveData.value = keyboardHeight
                            setStoredHeight(keyboardHeight)
                        }

                        // Keeps an expanded frame sized to a newly measured height even when
                        // keyboard visibility itself did not change.
                        if (status == ResizeStatus.EXPAND && height != keyboardHeight) {
                            layoutParams.height = keyboardHeight
                            requestLayout()
                        }

                        // Acts only on a change of visibility; the live data starts at false, so a
                        // first pass with the keyboard hidden leaves the height untouched.
                        if (keyboardVisible != keyboardVisibleLiveData.value) {
                            keyboardVisibleLiveData.value = keyboardVisible
                            if (keyboardVisible) {
                                layoutParams.height = keyboardHeight
                            } else {
                                layoutParams.height = 0
                            }
                            requestLayout()
                        }

                        Logger.d("SoftInputResizeLayout", "keyboard height change $keyboardVisible $keyboardHeight  $heightDiff ")
                    }
                }
        
        val rootView = (context as Activity).window.decorView
        // The listener is added to the window's decor view and removed while this view is detached.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        layoutListener = globalLayoutListener
    }

    /**
     * Removing before adding keeps a single registration when the view is attached again after
     * init already registered it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutListener?.let {
            val observer = (context as Activity).window.decorView.viewTreeObserver
            observer.removeOnGlobalLayoutListener(it)
            observer.addOnGlobalLayoutListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        layoutListener?.let {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        super.onDetachedFromWindow()
    }
    
    /**
     * Opens to the last measured or cached height even while the keyboard is hidden; later layout
     * passes keep it matched while status stays EXPAND.
     */
    fun expand() {
        this.status = ResizeStatus.EXPAND
        // 更新自身高度
        val layoutParams = this.layoutParams
        layoutParams.height = this.keyboardHeight
        // 更新视图
        this.requestLayout()
    }
    
    /**
     * Collapses to zero height, though the listener may set it back to keyboardHeight when the
     * keyboard next appears.
     */
    fun shrink() {
        this.status = ResizeStatus.SHRINK
        // 更新自身高度
        val layoutParams = this.layoutParams
        layoutParams.height = 0
        // 更新视图
        this.requestLayout()
    }

    enum class ResizeStatus {
        EXPAND, SHRINK
    }

    companion object{
        private const val SHARED_PREFERENCE_KEY_SOFTKEYBOARD_HEIGHT = "height"

        private val preferences: SharedPreferences = SharedPreferencesProvider.getDefaultPreferences("mux_system_keyboard_height")

        /**
         * Holds the last height written to preferences, compared in setStoredHeight to skip
         * redundant writes.
         */
        private var STORED_HEIGHT = getStoredHeight()

        /**
         * Falls back to 256dp, converted with the system display metrics, when nothing has been
         * stored yet.
         */
        private fun getStoredHeight(): Int {
            return preferences.getInt(
                    SHARED_PREFERENCE_KEY_SOFTKEYBOARD_HEIGHT,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 256f, Resources.getSystem().displayMetrics
                    ).roundToInt()
            )
        }

        /**
         * Writes only on a change of value; apply() commits to disk asynchronously.
         */
        private fun setStoredHeight(height: Int) {
            if (STORED_HEIGHT != height) {
                STORED_HEIGHT = height
                preferences.edit().putInt(SHARED_PREFERENCE_KEY_SOFTKEYBOARD_HEIGHT, height).apply()
            }
        }
    }
}
