/*
 * Wraps a resource icon as a drawable that can be tinted, given its own size, mirrored for
 * right-to-left layouts and drawn over a faint offset copy of itself. The constructor reads the
 * icon's style for the auto-mirror flag, notes the layout direction and loads a mutated copy of
 * the resource. Setters store state and invalidate. draw then applies it in a fixed order: mirror
 * transform, centring bounds, reflection copy, optional XOR transfer mode on bitmaps, and finally
 * the icon.
 */
package ui.drawable2

import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.isRtl
import defaults.DefaultValues
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import kotlin.math.roundToInt

open class IconDrawable(ctx: Context, icon: Int) : Drawable() {
    /**
     * Mirroring happens only when this style flag and the context's RTL direction are both true.
     */
    private var mirrorEnabled: Boolean = false
    private val rtl: Boolean
    private var useXfermode = false
    private var reflectionOffset: Int = 0
    private var reflected: Boolean = false
    /**
     * Independent copy of the icon drawn 1 dp lower at alpha 30; it exists only while isReflected
     * is true.
     */
    private var reflectionDrawable: Drawable? = null
    /**
     * -1 means no intrinsic size until setWidth or setHeight is called, so the framework falls
     * back to bounds.
     */
    private var intrinsicWidth: Int = -1
    private var intrinsicHeight: Int = -1
    /**
     * Values of 0 or less make draw use the full bounds instead of a centred box.
     */
    private var explicitWidth: Int = -1
    private var explicitHeight: Int = -1
    var tintColor: Int? = null
        private set
    private val iconRes: Int

    /**
     * The XOR transfer mode is built on first use, so it is created only if a bitmap icon is drawn
     * with useXfermode on.
     */
    private val xfermodeLazy = lazy { createXfermode() }
    private fun getXfermode(): PorterDuffXfermode {
        return xfermodeLazy.value
    }

    private fun shouldMirror(): Boolean {
        return mirrorEnabled && rtl
    }

    private val iconDrawable2: Drawable?

    init {
        // Only the auto-mirror entry of the style is read; other keys are ignored, and a missing
        // style leaves mirroring off.
        val style = AttributeRegistry[DefaultValues.ICON, icon]
        style?.attrMap?.entries?.forEach {
            when(it.key) {
                StyleKeys.autoMirror().key() -> {
                    mirrorEnabled = StyleKeys.autoMirror().parse(it.value)
                }
                else -> {}
            }
        }
        rtl = ctx.isRtl()

        // A resource id of 0 or less, or any load failure, leaves the icon null, and draw then
        // paints nothing.
        iconDrawable2 = if(icon > 0) {
            try {
                // mutate keeps the tint and alpha changes here from reaching other drawables
                // loaded from the same resource.
                AppCompatResources.getDrawable(ctx, icon)?.mutate()
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        iconRes = icon
    }

    /**
     * Recolours the icon's visible pixels to the tint and sets the drawable's alpha to the tint's
     * alpha, so a half-transparent tint also fades the icon.
     */
    private fun applyTint(drawable: Drawable?, tint: Int) {
        if (drawable == null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(tint, BlendMode.SRC_ATOP)
        } else {
            // Replaces the RGB channels with the tint color and keeps the source alpha
            val newValue =
                floatArrayOf(
                    0f, 0f, 0f, 0f, Color.red(tint).toFloat(),
                    0f, 0f, 0f, 0f, Color.green(tint).toFloat(),
                    0f, 0f, 0f, 0f, Color.blue(tint).toFloat(),
                    0f, 0f, 0f, 1f, 0f
                )
            drawable.colorFilter = ColorMatrixColorFilter(newValue)
        }
        // clearTint undoes this by resetting alpha to 255.
        drawable.alpha = Color.alpha(tint)
    }

    fun clearTint() {
        tintColor = null

        // With no icon the stored tint is still cleared, but no redraw is requested.
        iconDrawable2?:return

        iconDrawable2?.colorFilter = null
        iconDrawable2?.alpha = 255

        invalidateSelf()
    }

    /**
     * Used both to size the centred draw box and by callers that set bounds to the icon's own
     * size.
     */
    val resolvedHeight get() = if (explicitHeight <= 0) bounds.height() else explicitHeight

    val resolvedWidth get() = if (explicitWidth <= 0) bounds.width() else explicitWidth

    var isReflected: Boolean
        get() = reflected
        set(reflected) {
            this.reflected = reflected
            if (reflected) {
                // The reflection offset is 1 dp in system display metrics, for example 3 px at
                // density 3.
                reflectionOffset =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()

                // The copy is taken at the moment the flag turns on and its filter is removed, so
                // a tint set earlier is not carried over.
                this.reflectionDrawable = iconDrawable2?.constantState?.newDrawable()?.mutate()
                this.reflectionDrawable?.alpha = 30
                this.reflectionDrawable?.colorFilter = null
            } else {
                this.reflectionDrawable = null
            }

            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val drawable: Drawable = iconDrawable2 ?: return

        val origWidth = bounds.width()
        val origHeight = bounds.height()
        val mirror = shouldMirror()

        // Flip horizontally for right-to-left layouts
        if (mirror) {
            // Translating by the width and then scaling x by -1 maps each x to origWidth - x.
            canvas.save()
            canvas.translate(origWidth.toFloat(), 0f)
            canvas.scale(-1f, 1f)
        }

        // Centring example: bounds 0,0,48,48 with 24x24 gives 12,12,36,36. With a width of 25,
        // integer division gives 11 to 36.
        if (resolvedWidth > 0 && resolvedHeight > 0) {
            drawable.setBounds(
                bounds.left + (origWidth - resolvedWidth) / 2,
                bounds.top + (origHeight - resolvedHeight) / 2,
                (bounds.left + (origWidth + resolvedWidth) / 2),
                (bounds.top + (origHeight + resolvedHeight) / 2)
            )
        } else {
            drawable.setBounds(
                bounds.left,
                bounds.top,
                bounds.left + origWidth,
                bounds.top + origHeight
            )
        }

        // The reflection is drawn before the icon, so it sits underneath and shows only where it
        // sticks out below.
        if (reflected) {
            val bounds = drawable.bounds
            reflectionDrawable?.setBounds(
                bounds.left,
                bounds.top + reflectionOffset,
                bounds.right,
                bounds.bottom + reflectionOffset
            )
            reflectionDrawable?.draw(canvas)
        }

        // Only bitmap icons expose a paint. The mode is also cleared when off, because the paint
        // keeps its last mode between draws.
        if (drawable is BitmapDrawable) {
            if (useXfermode) {
                (drawable as BitmapDrawable).paint.xfermode = getXfermode()
            } else {
                (drawable as BitmapDrawable).paint.xfermode = null
            }
        }

        drawable.draw(canvas)
        if (mirror) {
            canvas.restore()
        }
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Affects only bitmap icons, and takes effect on the next draw.
     */
    fun setUseXfermode(useXfermode: Boolean) {
        this.useXfermode = useXfermode
        invalidateSelf()
    }

    fun setTintColor(tintColor: Int) {
        this.tintColor = tintColor
        applyTint(iconDrawable2, tintColor)

        invalidateSelf()
    }

    fun setTintAttr(ctx: Context, @AttrRes tintAttr: Int) {
        val tintColor = MuxResourceUtils.getColorFromAttr(ctx, tintAttr)
        if (tintColor != null) {
            setTintColor(tintColor)
        }
    }

    /**
     * Sets both the reported intrinsic height and the centred draw height. A size larger than the
     * bounds overflows them evenly on both sides.
     */
    fun setHeight(height: Int) {
        intrinsicHeight = height
        explicitHeight = height
        invalidateSelf()
    }

    fun setWidth(width: Int) {
        intrinsicWidth = width
        explicitWidth = width
        invalidateSelf()
    }

    /**
     * Applies to both the icon and its reflection without requesting a redraw, and replaces the 30
     * alpha of the reflection.
     */
    override fun setAlpha(alpha: Int) {
        iconDrawable2?.alpha = alpha
        reflectionDrawable?.alpha = alpha
    }

    /**
     * An outside filter replaces any tint filter on the icon; the stored tintColor is left
     * unchanged.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        iconDrawable2?.colorFilter = colorFilter
        invalidateSelf()
    }

    companion object {
        private fun createXfermode(): PorterDuffXfermode {
            return PorterDuffXfermode(PorterDuff.Mode.XOR)
        }
    }
}
