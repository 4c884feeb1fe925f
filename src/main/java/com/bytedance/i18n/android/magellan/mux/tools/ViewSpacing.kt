package com.bytedance.i18n.android.magellan.mux.tools

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Sets the view's margins; a side left out keeps its margin. Views without margin params keep theirs. */
fun View.updateSpacing(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

/** The start and end margins under the names the nav bars pass; applied as [applyMargins] does. */
fun View.applyMargins(startMargin: Int, endMargin: Int) = applyMargins(start = startMargin, end = endMargin)

/** Sets the view's padding; a side left out keeps its padding. */
fun View.applyPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom,
) = setPadding(left, top, right, bottom)

/** Sets the given margins (left/right or start/end); the others keep theirs. Views without margin params keep theirs. */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
    startMargin: Int? = null,
    endMargin: Int? = null,
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    startMargin?.let { params.marginStart = it }
    endMargin?.let { params.marginEnd = it }
    layoutParams = params
}

/** The screen width in pixels, from the context's display (the system's when there is none). */
fun getScreenWidth(context: Context?): Int =
    (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.widthPixels
