package com.selralin.seller.business.outreach.impl.ui.popup

import android.view.View
import android.view.ViewTreeObserver

/**
 * Sets the view's height to 67% of its measured width after the first layout.
 */
internal class HeightRatioLayoutListener(
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the height change below does not trigger this listener again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = view.measuredWidth.toFloat()
        val layoutParam = view.layoutParams
        // Example: a measured width of 300 px gives a height of 201 px.
        layoutParam.height = (width * 0.67f).toInt()
        view.layoutParams = layoutParam
    }
}
