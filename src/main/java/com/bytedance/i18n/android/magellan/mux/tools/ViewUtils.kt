package com.bytedance.i18n.android.magellan.mux.tools

import android.view.View
import android.view.ViewGroup

/** Static view helpers: visibility and margins. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    /** Sets the left, top and right margins; the layout is asked again only with [requestLayout]. */
    @JvmStatic
    fun updateMargins(view: View, left: Int, top: Int, right: Int, requestLayout: Boolean = true) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, params.bottomMargin)
        if (requestLayout) view.requestLayout()
    }
}
