/*
 * Draws a badge whose shape depends on the text length. No text gives a filled dot of dotSize, one
 * character gives a circle of diameter lineHeight with the glyph centered in it, and longer text
 * gives a pill with rounded ends. lineHeight comes from the paint's font metrics plus
 * fontSizeOffset and is recomputed only in init and setFontSizeOffset. The reported size comes
 * from updateBounds (also exposed as measure), which the setters do not call. Shapes are drawn
 * from the canvas origin, with an optional border beneath them when both borderColor and
 * borderWidth are non-zero.
 */
package com.bytedance.i18n.android.magellan.mux.badge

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
import kotlin.math.ceil
import typography.PlatformType

class MuxAlertBadgeDrawable(
    private var style: Int,
    @ColorInt private var textColor: Int,
    @ColorInt private var dotColor: Int,
    private var dotSize: Int
) : Drawable() {

    private var height: Int = 0
    private var width: Int = 0
    private var borderWidth: Int = 0
    @ColorInt private var borderColor: Int = 0
    private var lineHeight: Float = 0f
    /**
     * This is extra height added to the font's ascent-to-descent span; it defaults to 3dp,
     * converted with the system display metrics.
     */
    private var fontSizeOffset: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 3f,
        Resources.getSystem().displayMetrics
    )
    private var text: String = ""
    /**
     * One paint is shared by every draw; its color is switched per shape, while the alpha and
     * color filter set from outside persist.
     */
    private val paint = Paint()
    private val textPath = Path()
    private val textBounds = RectF()
    private val matrix = Matrix()

    init {
        paint.isAntiAlias = true
        updateTextMetrics()
    }

    override fun draw(canvas: Canvas) {
        when (text.length) {
            0 -> drawDot(canvas)
            1 -> drawSingleChar(canvas)
            else -> drawText(canvas)
        }
    }

    private fun drawDot(canvas: Canvas) {
        // Both circles are centered at (radius, radius), and the border circle is larger by
        // borderWidth, so it reaches outside the dotSize box.
        val radius = dotSize / 2.toFloat()
        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
        }
        paint.color = dotColor
        canvas.drawCircle(radius, radius, radius, paint)
    }

    private fun drawSingleChar(canvas: Canvas) {
        val radius = lineHeight / 2
        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
        }
        paint.color = dotColor
        canvas.drawCircle(radius, radius, radius, paint)
        paint.color = textColor
        // The glyph outline is laid out with its baseline at y = 0, and its ink bounds are used
        // for centering. With lineHeight 25 and a glyph 7 wide and 12 tall, xOffset is 9 and
        // yOffset is 6.5; subtracting bounds.left and bounds.top moves the top-left ink corner
        // there.
        paint.getTextPath(text, 0, text.length, 0f, 0f, textPath)
        textPath.computeBounds(textBounds, true)

        val yOffset = (lineHeight - textBounds.height()) / 2
        var xOffset = (lineHeight - textBounds.width()) / 2

        // The digit 1 is nudged left by shrinking its left offset by a tenth, for example from 9
        // to 8.1.
        if (text == "1") {
            xOffset *= 0.9f
        }

        matrix.reset()
        matrix.setTranslate(xOffset - textBounds.left, yOffset - textBounds.top)
        textPath.transform(matrix)

        paint.color = textColor
        canvas.drawPath(textPath, paint)
    }

    private fun drawText(canvas: Canvas) {
        val textWidth = paint.measureText(text)
        // pill width: text width plus two thirds of the line height as padding
        val borderLeftWidth = (lineHeight * (2.0 / 3) + textWidth).toFloat()
        // The pill is two circles of radius lineHeight/2 joined by a rectangle between their
        // centers. With lineHeight 25 and text 20 wide, borderLeftWidth is about 36.67, so the
        // caps are centered at x 12.5 and 24.17.
        val radius = lineHeight / 2
        if (borderColor != 0 && borderWidth != 0) {
            paint.color = borderColor
            canvas.drawCircle(radius, radius, radius + borderWidth, paint)
            // The border rectangle extends by borderWidth above and below so that it matches the
            // enlarged end circles.
            canvas.drawRect(
                radius,
                -borderWidth.toFloat(),
                borderLeftWidth - radius,
                lineHeight + borderWidth,
                paint
            )
            canvas.drawCircle(borderLeftWidth - radius, radius, radius + borderWidth, paint)
        }

        paint.color = dotColor
        canvas.drawCircle(radius, radius, radius, paint)
        canvas.drawRect(radius, 0f, borderLeftWidth - radius, lineHeight, paint)
        canvas.drawCircle(borderLeftWidth - radius, radius, radius, paint)

        paint.color = textColor
        paint.getTextPath(text, 0, text.length, 0f, 0f, textPath)
        textPath.computeBounds(textBounds, true)

        val yOffset = (lineHeight - textBounds.height()) / 2
        // The text is centered across the full pill width by its ink bounds, in the same way as
        // the single character.
        val xOffset = (borderLeftWidth - textBounds.width()) / 2

        matrix.reset()
        matrix.setTranslate(xOffset - textBounds.left, yOffset - textBounds.top)
        textPath.transform(matrix)

        canvas.drawPath(textPath, paint)
    }


    // The badge views' names for updateBounds and the measured size.
    fun measure() = updateBounds()

    fun getBadgeWidth(): Int = width

    fun getBadgeHeight(): Int = height

    fun getDotColor(): Int {
        return dotColor
    }

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    fun getBorderColor(): Int {
        return borderColor
    }

    override fun getAlpha(): Int {
        return paint.alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return paint.colorFilter
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getMinimumHeight(): Int {
        return height
    }

    override fun getMinimumWidth(): Int {
        return width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    fun getBorderWidth(): Int {
        return borderWidth
    }

    fun getDotSize(): Int {
        return dotSize
    }

    fun getFontSizeOffset(): Float {
        return fontSizeOffset
    }

    fun getText(): String {
        return text
    }


    /**
     * Call this after changing text, dotSize or the font offset so that the intrinsic and minimum
     * sizes follow. Line height is rounded up, so 24.3 gives 25 for both sides of a one-character
     * badge. Longer text uses the width formula from drawText: lineHeight 25 and a text width of
     * 20 give ceil(36.67) = 37. The border is not included.
     */
    fun updateBounds() {
        when (text.length) {
            0 -> {
                this.height = dotSize
                this.width = dotSize
            }
            1 -> {
                this.width = ceil(lineHeight.toDouble()).toFloat().toInt()
                this.height = ceil(lineHeight.toDouble()).toFloat().toInt()
            }
            else -> {
                this.height = ceil(lineHeight.toDouble()).toFloat().toInt()
                val textWidth = paint.measureText(text)
                this.width = ceil(lineHeight * (2.0 / 3) + textWidth).toInt()
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    fun setDotColor(dotColor: Int) {
        this.dotColor = dotColor
    }


    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
    }


    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
    }


    fun setDotSize(dotSize: Int) {
        this.dotSize = dotSize
    }


    fun setFontSizeOffset(fontSizeOffset: Float) {
        this.fontSizeOffset = fontSizeOffset
        updateTextMetrics()
    }


    fun setText(text: String) {
        this.text = text
    }

    /**
     * The style is applied to the shared paint before its metrics are read, so they reflect it;
     * ascent is negative, so descent minus ascent is the full span.
     */
    private fun updateTextMetrics() {
        PlatformType.applyTextStyle(paint, style)
        lineHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent + fontSizeOffset
    }

    companion object
}
