/*
 * Wraps a possibly null char sequence as a spannable string and stretches styling spans over its
 * whole length. applyFont turns a font code's registered attributes into one line height span and
 * one FontSpan. applyLineHeight then reduces whatever FixedLineHeightSpans are present to a single
 * one. applySpan is the step both use, so every span it sets runs from 0 to length.
 */
package mux.spans

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import app.font2.FontCache
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.span.FixedLineHeightSpan
import app.span.FontSpan
import mux.style.DefaultValues.FONT_KEY

/**
 * A null argument becomes an empty string, so length is 0 and applyFont returns at once.
 */
class FormattedText(text: CharSequence?) : SpannableString(text ?: "") {

    fun applyLineHeight(defaultLineHeight: Int) {
        // A default of 0 or less leaves every span untouched. Example: non-expanded spans of 40
        // and 44 plus an expanded 60, with default 36, give one span of 44; with only the expanded
        // 60 present, the result is an expanded span of 36.
        defaultLineHeight.takeIf { it > 0 }?.let {
            val spans = getSpans(0, length, FixedLineHeightSpan::class.java)
            // keep the tallest non-expanded line height, else fall back to the default one
            val sameLineHeight = spans.filter { span -> !span.isExpanded() }
                .maxByOrNull { span -> span.getLineHeight() }?.getLineHeight() ?: 0
            val higherLineHeightSpan: FixedLineHeightSpan
            if (sameLineHeight > 0) {
                higherLineHeightSpan = FixedLineHeightSpan(sameLineHeight)
            } else {
                higherLineHeightSpan = FixedLineHeightSpan(it)
                higherLineHeightSpan.setExpanded(true)
            }
            spans.forEach { span -> removeSpan(span) }
            applySpan(higherLineHeightSpan)
        }
    }

    fun applyFont(font: Int) {
        if (length == 0) return
        val attrMap = AttributeRegistry.get(FONT_KEY, font)
        attrMap?.attrMap?.let {
            var textSize: Float? = null
            var typeface: Typeface? = null
            it.forEach { (key, value) ->
                when (key) {
                    StyleKeys.lineHeightConverter().key() -> {
                        val lineHeight = StyleKeys.lineHeightConverter().convert(value).toInt()
                        applySpan(FixedLineHeightSpan(lineHeight))
                    }

                    StyleKeys.textSizeConverter().key() -> {
                        val dp = StyleKeys.textSizeConverter().convert(value).toFloat()
                        // The registry value is in dp and becomes pixels through the system
                        // display metrics, not a context's, e.g. 14 dp at density 2.0 gives 28 px.
                        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
                    }

                    StyleKeys.typefaceConverter().key() -> {
                        val typefaceName = StyleKeys.typefaceConverter().convert(value) as String
                        typeface = FontCache.getTypeface(typefaceName)
                    }
                }
            }
            if (typeface != null || textSize != null) {
                val fontSpan = FontSpan(typeface, textSize)
                applySpan(fontSpan)
            }
        }
    }

    /**
     * Inclusive-exclusive: text later inserted at index 0 joins the span, text appended at the end
     * does not.
     */
    fun applySpan(span: Any) = setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}
