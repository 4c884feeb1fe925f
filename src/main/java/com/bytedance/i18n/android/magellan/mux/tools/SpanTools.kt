package com.bytedance.i18n.android.magellan.mux.tools

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * Appends [text] and draws [drawable] over it: an icon span as it is, a plain drawable as an image
 * span (one without bounds gets its intrinsic size).
 */
fun SpannableStringBuilder.appendIcon(text: CharSequence, drawable: Any): SpannableStringBuilder {
    val span = if (drawable is Drawable) {
        if (drawable.bounds.isEmpty) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth.coerceAtLeast(0), drawable.intrinsicHeight.coerceAtLeast(0))
        }
        ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
    } else {
        drawable
    }
    val start = length
    append(text)
    setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Appends [text] under [span]; an empty text marks the span at the end. */
fun SpannableStringBuilder.appendWithSpan(text: CharSequence, span: Any): SpannableStringBuilder {
    val start = length
    append(text)
    setSpan(span, start, length, if (start == length) Spanned.SPAN_INCLUSIVE_INCLUSIVE else Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** [appendIcon] in the argument form that the password fields call. */
fun appendImage(builder: SpannableStringBuilder, text: CharSequence, drawable: Any): SpannableStringBuilder =
    builder.appendIcon(text, drawable)

object SpanUtils {
    @JvmStatic
    fun appendIcon(builder: SpannableStringBuilder, text: CharSequence, drawable: Any): SpannableStringBuilder =
        builder.appendIcon(text, drawable)
}
