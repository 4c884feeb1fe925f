/*
 * Replacement span that draws its text with the given paint and then a dashed line a fixed
 * distance below the baseline. The span is as wide as the measured text. By default the dash, gap
 * and stroke width are 1 dp each and the line sits 2 dp below the baseline, using the system
 * display metrics.
 */
package app.span

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.util.TypedValue

class DashUnderlineSpan(
    private val dash: FloatArray = floatArrayOf(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
    ),
    private val strokeWidth: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics),
    private val lineSpace: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)
) : ReplacementSpan() {

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val c = paint.color
        val style = paint.style
        // The text is drawn before the stroke settings are changed, so it keeps the caller's paint
        // style.
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.pathEffect = DashPathEffect(dash, 0.0f)
        val measureText = paint.measureText(text, start, end)
        // The underline's y is the baseline plus lineSpace; for example, a baseline of 40 px and a
        // 4 px lineSpace put the line at 44 px.
        val f = y.toFloat() + lineSpace
        canvas.drawLine(x, f, x + measureText, f, paint)
        // Restores the saved color and style and clears the dash effect so later text drawn with
        // this paint is not dashed.
        paint.color = c
        paint.style = style
        paint.pathEffect = null
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width is the measured text width truncated to an int; fm is not changed, so the line
        // height comes from the paint alone.
        return paint.measureText(text, start, end).toInt()
    }
}
