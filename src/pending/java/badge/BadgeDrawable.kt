/*
 * Draws a badge as an Android Drawable in one of three shapes, chosen by its text: a dot when the
 * text is empty, a circle around a single character, or a pill around longer text. updateMetrics
 * runs at construction and whenever spacing changes, and it computes the text metrics. updateSize
 * then turns the current text and those metrics into the width and height reported as intrinsic
 * and minimum size. Changing text does not resize the badge, so updateSize has to be called before
 * the reported size matches it. Every shape uses one shared Paint whose color is switched per
 * layer: border first, then background, then text.
 */
package badge

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import app.quickreply.style.TextStyleApplier
import kotlin.math.ceil

class BadgeDrawable(
    private val font: Int,
    @ColorInt private val textColor: Int,
    @ColorInt var backgroundColor: Int,
    var dotSize: Int
) : Drawable() {

    /**
     * Extra vertical room added to the line height, starting at 3dp in system display metrics;
     * setting it reruns updateMetrics so lineHeight follows.
     */
    var spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        3f,
        Resources.getSystem().displayMetrics
    )
        set(value) {
            field = value
            updateMetrics()
        }

    /**
     * Both stay zero until updateSize runs.
     */
    var height: Int = 0
        private set
    var width: Int = 0
        private set

    @ColorInt
    var borderColor: Int = 0
    var borderWidth: Int = 0

    var text: String = ""

    private val paint: Paint = Paint()
    private val path: Path = Path()
    private val bounds: RectF = RectF()
    private val matrix: Matrix = Matrix()
    private var lineHeight: Float = 0f

    init {
        paint.isAntiAlias = true
        updateMetrics()
    }

    private fun drawDot(canvas: Canvas) {
        val radius = dotSize / 2.toFloat()

        // The border is a larger circle drawn under the fill, only when both its color and its
        // width are nonzero.
        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
        }

        paint.color = backgroundColor
        canvas.drawCircle(radius, radius, radius, paint)
    }

    private fun drawText(canvas: Canvas) {
        val textWidth = paint.measureText(text)
        // The pill width is the text width plus two thirds of lineHeight; for example, a text
        // width of 40 and a lineHeight of 30 give 60, with end caps of radius 15 centred at 15 and
        // 45.
        val widthWithEllipse = (textWidth + lineHeight * (2.0 / 3)).toFloat()
        val radius = lineHeight / 2

        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
            canvas.drawRect(
                radius,
                0 - borderWidth.toFloat(),
                widthWithEllipse - radius,
                lineHeight + borderWidth,
                paint
            )

            canvas.drawCircle(
                widthWithEllipse - radius,
                radius,
                radius + borderWidth,
                paint
            )
        }

        paint.color = backgroundColor

        canvas.drawCircle(radius, radius, radius, paint)
        canvas.drawRect(
            radius,
            0f,
            widthWithEllipse - radius,
            lineHeight,
            paint
        )
        canvas.drawCircle(
            widthWithEllipse - radius,
            radius,
            radius,
            paint
        )

        paint.color = textColor
        // The glyph path is built at origin 0,0 and then measured, so the translation below can
        // centre its actual ink bounds rather than the font metrics.
        paint.getTextPath(text, 0, text.length, 0F, 0F, path)
        path.computeBounds(bounds, true)

        val top = (lineHeight - bounds.height()) / 2
        val left = (widthWithEllipse - bounds.width()) / 2
        matrix.reset()
        matrix.setTranslate(left - bounds.left, top - bounds.top)

        path.transform(matrix)

        canvas.drawPath(path, paint)
    }

    private fun drawSingleChar(canvas: Canvas) {
        val radius = lineHeight / 2

        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
        }

        paint.color = backgroundColor
        canvas.drawCircle(radius, radius, radius, paint)

        paint.color = textColor
        paint.getTextPath(text, 0, text.length, 0F, 0F, path)

        path.computeBounds(bounds, true)

        val top = (lineHeight - bounds.height()) / 2

        var left = (lineHeight - bounds.width()) / 2

        // A lone 1 is shifted left by shrinking its offset to 90 percent.
        if (text == "1") {
            left *= 0.9f
        }

        matrix.reset()
        matrix.setTranslate(left - bounds.left, top - bounds.top)

        path.transform(matrix)

        paint.color = textColor
        canvas.drawPath(path, paint)
    }

    private fun updateMetrics() {
        TextStyleApplier.applyTextStyle(paint, font)
        // Ascent is negative, so descent minus ascent is the full glyph height; for example, an
        // ascent of -20, a descent of 5 and a spacing of 3 give 28.
        lineHeight = paint.fontMetrics.run { descent - ascent + spacing }
    }

    fun updateSize() {
        // Empty text uses dotSize for both sides, a single character gives a square of lineHeight
        // rounded up, and longer text gives the pill width measured as in drawText.
        if (text.isEmpty()) {
            height = dotSize
            width = dotSize
        } else if (text.length == 1) {
            width = lineHeight.ceil()
            height = lineHeight.ceil()
        } else {
            height = lineHeight.ceil()
            val textWidth = paint.measureText(text)
            width = ceil(textWidth + lineHeight * (2.0 / 3)).toInt()
        }
    }

    override fun draw(canvas: Canvas) {
        when {
            text.isEmpty() -> drawDot(canvas)
            text.length == 1 -> drawSingleChar(canvas)
            else -> drawText(canvas)
        }
    }

    override fun getAlpha(): Int = paint.alpha
    override fun getColorFilter(): ColorFilter? = paint.colorFilter
    override fun getIntrinsicHeight(): Int = height
    override fun getIntrinsicWidth(): Int = width
    override fun getMinimumHeight(): Int = height
    override fun getMinimumWidth(): Int = width
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun setAlpha(value: Int) {
        paint.alpha = value
    }

    override fun setColorFilter(value: ColorFilter?) {
        paint.colorFilter = value
    }

    companion object {
    }

}

/**
 * Rounds up and then converts to Int, so 27.2 becomes 28.
 */
private fun Float.ceil(): Int = ceil(this).toInt()
