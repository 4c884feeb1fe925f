package com.bytedance.i18n.android.magellan.mux.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * A frame that, when it fits system windows, pads its content by the window insets; with
 * [removeTopInsets] the top inset (the status bar) is left out, so the content starts at the top.
 */
class WindowInsetsFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var removeTopInsets: Boolean = false
        set(value) {
            field = value
            requestApplyInsets()
        }

    private var removeLeftInsets: Boolean = false

    /** Leaves the left inset (a side sheet's edge) out of the padding. */
    fun setRemoveLeftInsets(remove: Boolean) {
        removeLeftInsets = remove
        requestApplyInsets()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        if (!fitsSystemWindows) return super.onApplyWindowInsets(insets)
        setPadding(
            if (removeLeftInsets) 0 else insets.systemWindowInsetLeft,
            if (removeTopInsets) 0 else insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom,
        )
        return insets
    }
}
