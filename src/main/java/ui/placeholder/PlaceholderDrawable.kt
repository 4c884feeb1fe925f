/*
 * Fills the bounds with a rounded rectangle in a background color and draws an icon centered on
 * top. The fill color is resolved once at construction, falling back to a fixed color, and the
 * icon drawable is converted to a bitmap once at construction too. When either side of the bounds
 * is below the 76dp threshold, the 44dp icon size is scaled down by the smaller of the two
 * side-to-threshold ratios. Otherwise the bitmap is drawn at its own size. Alpha and color filter
 * both go to the one paint.
 */
package ui.placeholder

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import dimension.DimensionUtils
import res.ButtonStyleRes
import res.ColorRes
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import kotlin.math.min

class PlaceholderDrawable(context: Context) : Drawable() {
    /**
     * The dp values are converted with the system display metrics, not the passed context's.
     */
    private val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.toFloat(), Resources.getSystem().displayMetrics)
    private val iconSize = DimensionUtils.roundFloatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics))
    private val iconMaxSize = DimensionUtils.roundFloatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76f, Resources.getSystem().displayMetrics))

    /**
     * The same paint draws both the background and the icon, so setAlpha and setColorFilter affect
     * both.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val color = MuxResourceUtils.resolveColor(context, ColorRes.BACKGROUND)
        // resolveColor can yield null, and the elvis then falls back to the literal color.
        this.color = color ?: Color.parseColor("#F5F6F7")
        style = Paint.Style.FILL
    }

    /**
     * Stays null when getDrawable returns null, and draw then paints only the background.
     */
    private val iconBitmap = ResourcesCompat.getDrawable(context.resources, ButtonStyleRes.PLACEHOLDER_ICON, null)?.toBitmap()

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(RectF(bounds), cornerRadius, cornerRadius, paint)

        // The background is already drawn, so a missing icon still leaves a visible placeholder.
        iconBitmap ?: return

        var offsetX = 0f
        var offsetY = 0f

        when {
            // Bounds smaller than iconMaxSize: shrink the icon by the same ratio and center it
            (bounds.height() < iconMaxSize || bounds.width() < iconMaxSize) -> {
                // With iconMaxSize 76 and bounds 38×100, percent = min(0.5, 1.3) = 0.5, so
                // placeholderSize = 0.5 × 44 = 22.
                val percent = min(bounds.width().toFloat() / iconMaxSize.toFloat(), bounds.height().toFloat() / iconMaxSize.toFloat())
                val placeholderSize = (percent * iconSize).toDouble()
                // A size that truncates to 0 cannot be used to scale a bitmap, so drawing stops
                // here, before any translate.
                if (placeholderSize.toInt() <= 0) return

                // These offsets put the icon's top-left corner half the icon size up and to the
                // left of the bounds center.
                offsetX = (bounds.centerX() - placeholderSize / 2).toFloat()
                offsetY = (bounds.centerY() - placeholderSize / 2).toFloat()

                canvas.translate(offsetX, offsetY)

                canvas.drawBitmap(
                    iconBitmap.scale(placeholderSize.toInt(), placeholderSize.toInt()),
                    0f,
                    0f,
                    paint
                )
            }
            else -> {
                // iconSize / 2 is integer division, so an odd size rounds the offset toward the
                // center.
                offsetX = (bounds.centerX() - iconSize / 2).toFloat()
                offsetY = (bounds.centerY() - iconSize / 2).toFloat()

                canvas.translate(offsetX, offsetY)

                canvas.drawBitmap(
                    iconBitmap,
                    0f,
                    0f,
                    paint
                )
            }
        }

        // Both branches reach this line, which undoes the translate so later drawing on the canvas
        // is not shifted.
        canvas.translate(-offsetX, -offsetY)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // The rounded corners leave transparent pixels, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT
    }
}
