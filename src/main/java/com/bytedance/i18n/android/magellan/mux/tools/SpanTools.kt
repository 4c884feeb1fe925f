package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * Appends [text] and draws [drawable] over it as an image span; a drawable without bounds gets its
 * intrinsic size.
 */
fun SpannableStringBuilder.appendIcon(text: CharSequence, drawable: Drawable): SpannableStringBuilder {
    if (drawable.bounds.isEmpty) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth.coerceAtLeast(0), drawable.intrinsicHeight.coerceAtLeast(0))
    }
    val start = length
    append(text)
    setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
