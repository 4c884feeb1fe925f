package typography

import android.graphics.Paint
import android.text.TextPaint
import app.span.FontSpan

/** Applies a Mux font code to a paint that draws text outside a text view. */
object PlatformType {
    /** Gives [paint] the typeface and text size of the Mux font code [style]. */
    fun applyTextStyle(paint: Paint, style: Int) {
        val textPaint = TextPaint(paint)
        FontSpan(style).updateMeasureState(textPaint)
        paint.typeface = textPaint.typeface
        paint.textSize = textPaint.textSize
    }
}
