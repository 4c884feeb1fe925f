/*
 * Metric-affecting span that sets the paint's typeface and text size when those values are
 * present, leaving null ones untouched. Values come from the constructor or from a style registry
 * lookup by font id. In that lookup, the text size entry is converted from dp to pixels and the
 * font family entry is resolved through a font cache. Drawing and measuring apply the same change.
 */
package app.span

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import mux.style.DefaultValues
import app.font2.FontCache
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys

class FontSpan : MetricAffectingSpan {

    private var typeface: Typeface? = null
    private var textSize: Float? = null

    constructor()

    constructor(
        typeface: Typeface?,
        textSize: Float?
    ) : this() {
        this.typeface = typeface
        this.textSize = textSize
    }

    /**
     * If the registry has no entry for the font, both values stay null and the span changes
     * nothing; typefaceOnly skips the text size.
     */
    constructor(font: Int, typefaceOnly: Boolean = false) : this() {
        AttributeRegistry[DefaultValues.FONT_KEY, font]?.attrMap?.forEach {
            if (it.key == StyleKeys.textSize().id()) {
                if (!typefaceOnly) {
                    // The stored size is in pixels, converted from the registry's dp value using
                    // the system display metrics.
                    this@FontSpan.textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (StyleKeys.textSize().cast(it.value) as Number).toFloat(),
                        Resources.getSystem().displayMetrics
                    )
                }
                return@forEach
            }
            if (it.key == StyleKeys.fontFamily().id()) {
                val fontName = StyleKeys.fontFamily().cast(it.value) as String
                this.typeface = FontCache.getTypeface(fontName)
                return@forEach
            }
        }
    }

    private fun applyTo(paint: TextPaint) {
        val oldTypeface = paint.typeface
        // Each value is assigned only when it is set and differs from what the paint already has.
        if (typeface != null && oldTypeface != typeface) {
            paint.typeface = this.typeface
        }
        val oldTextSize = paint.textSize
        if (textSize != null && oldTextSize != textSize) {
            paint.textSize = this.textSize!!
        }
    }

    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is ignored; otherwise drawing uses the same change as measuring.
        if (tp == null) return
        updateMeasureState(tp)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTo(textPaint)
    }

}
