package com.bytedance.i18n.android.magellan.mux.drawable

import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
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

import com.bytedance.i18n.android.magellan.mux.tools.ViewAttributeReader
import com.bytedance.i18n.android.magellan.mux.tools.ViewUtils

import iconconfig.ConfigRegistry
import iconconfig.ValueCodec

import colorfilter.ColorFilters
import colorfilter.Logger2

import dimension.DimensionUtils

import configkeys.ConfigKeys

/**
 * Wraps an icon resource drawable and adds tinting, mirroring in RTL layouts, a faint offset
 * overlay, a fixed centered size and an optional XOR transfer mode.
 */
class MuxIconDrawable(ctx: Context, private val resId: Int) : Drawable() {

    private val baseDrawable: Drawable?

    private var tintColor: Int? = null
    private var overlay: Drawable? = null

    init {
        // A resId of zero or below, or a failed load, leaves baseDrawable null, and then draw
        // paints nothing.
        baseDrawable = if (resId > 0) {
            try {
                // mutate() keeps the filter and alpha set here from spreading to other drawables
                // loaded from the same resource.
                AppCompatResources.getDrawable(ctx, resId)?.mutate()
            } catch (ignore: Exception) {
                null
            }
        } else {
            null
        }
    }

    private var overlayEnabled = false
    private var overlayOffset = 0

    private var mirrored: Boolean = false
    private val rtl: Boolean

    init {
        // The mirror flag comes from the attributes registered for this icon resource
        val attributes = ConfigRegistry.lookup(ConfigKeys.ICON, resId)?.attributes()
        if (attributes != null) {
            for ((key, value) in attributes) {
                if (key == ValueCodec.mirrorAttribute().key()) {
                    // If the mirror key appears more than once, the last entry wins.
                    mirrored = ValueCodec.mirrorAttribute().decode(value) as Boolean
                }
            }
        }
        rtl = ViewUtils.isRtl(ctx)
    }

    private var intrinsicWidth: Int = -1
    private var intrinsicHeight: Int = -1
    private var fixedWidth: Int = -1
    private var fixedHeight: Int = -1

    private var useXfermode: Boolean = false

    // XOR transfer mode, created on first use when useXfermode is set.
    private val xfermodeLazy = lazy {
        createXorXfermode()
    }

    private val xfermode: PorterDuffXfermode
        get() {
            return xfermodeLazy.value
        }

    /**
     * Flipping needs both the registered mirror attribute and an RTL context. Either one alone
     * draws the icon unflipped.
     */
    private fun shouldMirror() = mirrored && rtl

    companion object {
        private fun createXorXfermode() = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }

    override fun setAlpha(alpha: Int) {
        baseDrawable?.alpha = alpha
        overlay?.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        baseDrawable?.colorFilter = colorFilter
        invalidateSelf()
    }

    // Apply tint, only set to base drawable, not the overlay
    private fun applyTint(drawable: Drawable?, color: Int) {
        if (drawable == null) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger2.prepare()
            drawable.colorFilter = ColorFilters.create(color, BlendMode.SRC_ATOP)
        } else {
            // This matrix zeroes the source RGB and adds the tint channels on the 0..255 scale,
            // keeping the source alpha. With a tint of 255,0,0, every visible pixel turns pure red
            // at its own alpha.
            val my_color_mat = floatArrayOf(
                0.0f, 0.0f, 0.0f, 0.0f, Color.red(color).toFloat(),
                0.0f, 0.0f, 0.0f, 0.0f, Color.green(color).toFloat(),
                0.0f, 0.0f, 0.0f, 0.0f, Color.blue(color).toFloat(),
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f)
            drawable.colorFilter = ColorMatrixColorFilter(my_color_mat)
        }

        // The tint's alpha becomes the drawable alpha, so a tint with alpha 128 roughly halves the
        // icon's opacity. reset() restores 255.
        drawable.alpha = Color.alpha(color)
    }

    // Reset the tint color
    fun reset() {
        tintColor = null
        baseDrawable?.run {
            colorFilter = null
            alpha = 255
            this@MuxIconDrawable.invalidateSelf()
        }
    }

    fun isOverlayEnabled(): Boolean = overlayEnabled

    /**
     * Enables or disables a faint copy of the icon drawn one dp below it.
     */
    fun setOverlay(enabled: Boolean) {
        overlayEnabled = enabled
        if (enabled) {
            // The offset is 1 dp in system display metrics, about 3 px at density 3.0.
            overlayOffset = DimensionUtils.roundToInt(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics))
            // The overlay is a separate mutated copy, so its alpha of 30 and its cleared filter
            // leave the base untouched. Without a constantState the overlay stays null and nothing
            // extra is drawn.
            overlay = baseDrawable?.constantState?.newDrawable()?.mutate()
            overlay?.alpha = 30
            overlay?.colorFilter = null
        } else {
            overlay = null
        }
        invalidateSelf()
    }

    /**
     * Get the current tintColor
     *
     * @return The tint color, if there is one.
     */
    fun getTintColor() = tintColor

    /**
     * Tint the icon, only the set pixels will be tinted, others will be the same.
     * Default is SRC alpha atop operation.
     *
     * @param color the color you will mixed with.
     */
    fun setTintColor(color: Int) {
        this.tintColor = color
        applyTint(baseDrawable, color)
        invalidateSelf()
    }

    // Set a tint color from an theme attribute
    fun setTintAttr(ctx: Context, @AttrRes attr: Int) {
        val color = ViewAttributeReader.resolveColor(ctx, attr)
        if (color != null) {
            setTintColor(color)
        }
    }

    override fun getIntrinsicWidth(): Int = intrinsicWidth

    override fun getIntrinsicHeight(): Int = intrinsicHeight

    /**
     * A fixed size of zero or below falls back to the current bounds.
     */
    fun getEffectiveWidth(): Int =
        if (fixedWidth <= 0) {
            bounds.width()
        } else {
            fixedWidth
        }

    fun getEffectiveHeight(): Int =
        if (fixedHeight <= 0) {
            bounds.height()
        } else {
            fixedHeight
        }

    /**
     * Sets a fixed drawing width, centered in the bounds; it is also reported as the intrinsic width.
     */
    fun setFixedWidth(fixedWidth: Int) {
        this.fixedWidth = fixedWidth
        // The intrinsic size follows the fixed size. It starts at -1, meaning no intrinsic size.
        intrinsicWidth = fixedWidth
        invalidateSelf()
    }

    /**
     * Sets a fixed drawing height, centered in the bounds; it is also reported as the intrinsic height.
     */
    fun setFixedHeight(fixedHeight: Int) {
        this.fixedHeight = fixedHeight
        intrinsicHeight = fixedHeight
        invalidateSelf()
    }

    /**
     * Use this one to indicate whether this drawable needs to use xfermode.
     */
    fun setUseXfermode(useXfermode: Boolean) {
        this.useXfermode = useXfermode
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val dr = baseDrawable ?: return

        val width = bounds.width()
        val height = bounds.height()

        val mirror = shouldMirror()

        // Translating by width and then scaling x by -1 maps each x to width - x.
        if (mirror) {
            // 保存canvas
            canvas.save()
            // 移动到width的x轴位置
            canvas.translate(width.toFloat(), 0f)
            // flipped Bitmap, so we scale it
            canvas.scale(-1f, 1f)
        }

        if ((getEffectiveWidth() > 0) && (getEffectiveHeight() > 0)) {
            // Centers the effective size in the bounds. Bounds 0..100 wide with a fixed width of
            // 60 give 20..80.
            dr.setBounds(bounds.left + (width - getEffectiveWidth()) / 2, bounds.top + (height - getEffectiveHeight()) / 2, bounds.left + (width + getEffectiveWidth()) / 2, bounds.top + (height + getEffectiveHeight()) / 2)
        } else {
            dr.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height)
        }

        // The overlay is drawn before the base, so the icon paints over its shifted copy.
        if (overlayEnabled) {
            val newBounds = dr.bounds
            overlay?.setBounds(newBounds.left, newBounds.top + overlayOffset, newBounds.right, newBounds.bottom + overlayOffset)
            overlay?.draw(canvas)
        }

        // Only a bitmap drawable exposes a Paint here. The transfer mode is set on every draw so
        // that turning it off takes effect.
        if (dr is BitmapDrawable) {
            val paint = dr.paint
            if (useXfermode) {
                paint.xfermode = xfermode
            } else {
                paint.xfermode = null
            }
        }

        dr.draw(canvas)

        // Paired with the save above; both run under the same mirror value.
        if (mirror) {
            // 恢复canvas
            canvas.restore()
        }
    }
}
