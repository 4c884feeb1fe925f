/*
 * Tracks the soft keyboard by listening for global layout on the host Activity's decor view and
 * comparing the root view height with the visible display frame. Measured keyboard heights are
 * saved to shared preferences and published through LiveData, along with visibility. expand()
 * sizes this layout to the last keyboard height, shrink() collapses it to zero, and while expanded
 * each layout pass keeps it in sync. The listener is added in init, removed on detach and added
 * again on the next attach; the context must be an Activity or the casts fail.
 */
package com.selralin.seller.business.chatting.keyboard.view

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
import com.bytedance.i18n.magellan.infra.kv_wrapper.store.KvStore
import com.ss.android.agilelogger.ALog
import kotlin.math.min
import kotlin.math.roundToInt

class SoftInputResizeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Height difference between root view and visible frame while the keyboard is hidden
    private var baseHeightDiff = 0

    private var keyboardHeight = readKeyboardHeight()

    /**
     * While EXPAND, each layout pass resizes this view to keyboardHeight.
     */
    private var layoutState = LayoutState.SHRINK

    private val windowVisibleRect = Rect()

    /**
     * When false, the listener skips all measuring and updates.
     */
    private var canRefresh = true

    val keyboardHeightLiveData = MutableLiveData<Int>(keyboardHeight)

    val keyboardVisibleLiveData = MutableLiveData<Boolean>(false)

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        registerLayoutListener()
    }

    private fun registerLayoutListener() {
        // Minimum height difference treated as an open keyboard
        val threshold = TypedValue.applyDimension(1, 200f, Resources.getSystem().displayMetrics).roundToInt()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // 8 is View.GONE, and a gone layout does no measuring.
            if (visibility != 8 && canRefresh) {
                (context as Activity).window.decorView.getWindowVisibleDisplayFrame(windowVisibleRect)
                val height = (context as Activity).window.decorView.rootView.height
                val heightDiff = height - windowVisibleRect.height()
                val keyboardVisible = heightDiff > threshold
                if (!keyboardVisible) {
                    baseHeightDiff = heightDiff
                } else {
                    // Subtracts the baseline and caps the result at half the root height: root
                    // 2400, diff 900 and baseline 100 give min(800, 1200) = 800.
                    keyboardHeight = min(heightDiff - baseHeightDiff, height / 2)
                    keyboardHeightLiveData.value = keyboardHeight
                    saveKeyboardHeight(keyboardHeight)
                }
                if (layoutState == LayoutState.EXPAND && getHeight() != keyboardHeight) {
                    layoutParams.height = keyboardHeight
                    requestLayout()
                }
                // This runs only when visibility changes: showing sets the height to
                // keyboardHeight even in SHRINK, while hiding keeps the height and only relayouts.
                if (keyboardVisible != keyboardVisibleLiveData.value) {
                    keyboardVisibleLiveData.value = keyboardVisible
                    if (keyboardVisible) {
                        layoutParams.height = keyboardHeight
                    }
                    requestLayout()
                }
                logE("SoftInputResizeLayout", "keyboard height change $keyboardVisible $keyboardHeight  $heightDiff ")
            }
        }
        (context as Activity).window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init already registers, so this only re-adds the listener after a detach cleared it.
        if (layoutListener == null) registerLayoutListener()
    }

    override fun onDetachedFromWindow() {
        layoutListener?.let {
            (context as Activity).window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDetachedFromWindow()
    }

    fun setCanRefresh(canRefresh: Boolean) {
        this.canRefresh = canRefresh
    }

    fun expand() {
        layoutState = LayoutState.EXPAND
        layoutParams.height = keyboardHeight
        requestLayout()
    }

    fun shrink() {
        layoutState = LayoutState.SHRINK
        layoutParams.height = 0
        requestLayout()
    }

    private enum class LayoutState {
        EXPAND,
        SHRINK
    }

    companion object {
        private val preferences: SharedPreferences = KvStore.getSharedPreferences("chat_im_keyboard_height")

        /**
         * Declared after preferences, which readKeyboardHeight needs; it lets saveKeyboardHeight
         * skip writes when the height is unchanged.
         */
        private var cachedKeyboardHeight = readKeyboardHeight()

        @JvmStatic
        fun logE(tag: String, message: String): Int {
            ALog.e(tag, message)
            return 0
        }

        private fun saveKeyboardHeight(height: Int) {
            if (cachedKeyboardHeight != height) {
                cachedKeyboardHeight = height
                preferences.edit().putInt("height", height).apply()
            }
        }

        private fun readKeyboardHeight(): Int {
            return preferences.getInt(
                "height",
                TypedValue.applyDimension(1, 256f, Resources.getSystem().displayMetrics).roundToInt()
            )
        }
    }
}
