/*
 * Provides a full-size frame filled with the theme's loading background color, with a loading
 * indicator centered in it. The indicator is created and added once, when the layout is
 * constructed, and this class itself never hides it.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.magellan.mux_business.loading.MuxCenterLoading
import theme.ThemeColors

class LoadingFrameLayout : FrameLayout {

    private val loadingView: View

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Creates the indicator without the layout's own attrs so XML styling stays on the
        // layout.
        loadingView = MuxCenterLoading(context, null, 0).also {
            it.visibility = View.VISIBLE
        }
        // Both the background and the centered wrap_content indicator are set up in the
        // constructor, so the layout shows loading as soon as it is inflated.
        setBackgroundColor(resources.getColor(ThemeColors.loadingBackground))
        addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
