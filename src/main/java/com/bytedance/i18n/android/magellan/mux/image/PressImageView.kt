/*
 * Dims the image to 0.7 alpha while a touch is down and restores 1.0 on up, on cancel or when a
 * click is performed. The touch listener is installed from init.
 */
package com.bytedance.i18n.android.magellan.mux.image

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * 按压时改变透明度的 ImageView
 * 在按下时设置透明度，松开时恢复正常
 */
class PressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private val normalAlpha = 1.0f
        private val pressedAlpha = 0.7f
    }


    /**
     * Restores full opacity whenever a click runs, including clicks not driven by a touch
     * sequence.
     */
    override fun performClick(): Boolean {
        alpha = normalAlpha
        return super.performClick()
    }

    private fun setupTouchListener() {
        // A clickable view consumes ACTION_DOWN in onTouchEvent, so the later UP or CANCEL events
        // that restore the alpha still arrive.
        isClickable = true
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时设置透明度
                    alpha = pressedAlpha
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // 松开时恢复正常透明度
                    alpha = normalAlpha
                }
            }
            // Returning false also lets the view's own onTouchEvent handle the event, so clicks
            // and performClick still fire.
            false // 返回 false，让其他监听器也能处理事件
        }
    }

    init {
        setupTouchListener()
    }
}
