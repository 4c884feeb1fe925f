/*
 * Collects fill, stroke, corner and size settings through setters, then builds a new
 * GradientDrawable from them on each createDrawable call. Fill sources are checked in a fixed
 * priority, and stroke needs both a width and a colour. Corner settings combine a uniform radius
 * with per-corner start/end radii that are mapped to physical corners and swapped for
 * right-to-left contexts.
 */
package ui.drawable2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.annotation.Px
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.isRtl

class MuxShapeScope {
    private var solidColor: Int? = null
    private var solidColorAttr: Int? = null
    private var solidColorRes: Int? = null
    private var alpha: Int? = null
    /**
     * Dash width and gap default to 0, which gives a solid stroke.
     */
    @Px private var dashGap: Int = 0
    @Px private var dashWidth: Int = 0
    private var strokeColor: Int? = null
    private var strokeColorAttr: Int? = null
    @Px private var strokeWidth: Int? = null
    
    @Px private var cornerRadius: Float? = null
    @Px private var topStartRadius: Float? = null
    @Px private var topEndRadius: Float? = null
    @Px private var bottomStartRadius: Float? = null
    @Px private var bottomEndRadius: Float? = null
    
    /**
     * -1 means the side is unset; createDrawable calls setSize only if at least one side is 0 or
     * more.
     */
    @Px private var height: Int = -1
    @Px private var width: Int = -1

    private var mirrorForRtl: Boolean = true

    fun setSolidColor(@ColorInt solidColor: Int?) {
        this.solidColor = solidColor
    }

    fun setSolidColorRes(@ColorRes solidColorRes: Int?) {
        this.solidColorRes = solidColorRes
    }

    fun setSolidColorAttr(@AttrRes solidColorAttr: Int?) {
        this.solidColorAttr = solidColorAttr
    }

    fun setDashGap(dashGap: Int) {
        this.dashGap = dashGap
    }

    fun setDashWidth(dashWidth: Int) {
        this.dashWidth = dashWidth
    }

    fun setStrokeColor(@ColorInt strokeColor: Int?) {
        this.strokeColor = strokeColor
    }

    fun setStrokeWidth(strokeWidth: Int?) {
        this.strokeWidth = strokeWidth
    }

    fun setCornerRadius(radius: Float?) {
        cornerRadius = radius
    }

    /**
     * Which corners take the radius set so far: a mask of the CORNER_ bits. The corners left out
     * are square; with every bit set the radius stays uniform.
     */
    fun setCornerType(type: Int) {
        // This reads the current radius, so it must follow setCornerRadius, or the call does
        // nothing. Example: type 3 (top start and top end) rounds both top corners and squares the
        // bottom ones.
        val radius = cornerRadius ?: return
        // With all four bits set, no per-corner values are written and the uniform radius alone
        // applies.
        if (type and CORNER_ALL == CORNER_ALL) return
        topStartRadius = if (type and CORNER_TOP_START != 0) radius else 0f
        topEndRadius = if (type and CORNER_TOP_END != 0) radius else 0f
        bottomStartRadius = if (type and CORNER_BOTTOM_START != 0) radius else 0f
        bottomEndRadius = if (type and CORNER_BOTTOM_END != 0) radius else 0f
    }

    fun setTopStartRadius(radius: Float?) {
        topStartRadius = radius
    }

    fun setTopEndRadius(radius: Float?) {
        topEndRadius = radius
    }

    fun setBottomStartRadius(radius: Float?) {
        bottomStartRadius = radius
    }

    fun setBottomEndRadius(radius: Float?) {
        bottomEndRadius = radius
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    private fun Context.resolveColor(@AttrRes attr: Int?): Int? = attr?.let { MuxResourceUtils.getColorFromAttr(this, it) }

    fun createDrawable(ctx: Context): Drawable = GradientDrawable().apply {
        if (solidColorAttr != null) {
            // The attribute wins whenever it is set. If it resolves to no colour, no fill is set,
            // and solidColor and solidColorRes are not used.
            ctx.resolveColor(solidColorAttr)?.let { setColor(it) }
        } else if (solidColor != null) {
            setColor(solidColor!!)
        } else if (solidColorRes != null) {
            setColor(ContextCompat.getColor(ctx, solidColorRes!!))
        }

        if (this@MuxShapeScope.alpha != null) {
            setAlpha(this@MuxShapeScope.alpha!!)
        }

        // Stroke is applied only with both a width and a colour, and the attribute colour comes
        // before the direct one.
        if (strokeWidth != null) {
            if (strokeColorAttr != null) {
                ctx.resolveColor(strokeColorAttr)?.let {
                    setStroke(strokeWidth!!, it, dashWidth.toFloat(), dashGap.toFloat())
                }
            } else if (strokeColor != null) {
                setStroke(strokeWidth!!, strokeColor!!, dashWidth.toFloat(), dashGap.toFloat())
            }
        }

        // The uniform radius is set first so that per-corner radii assigned below replace it.
        this@MuxShapeScope.cornerRadius?.let { cornerRadius = it }
        // Corners without a value get 0 when at least one per-corner radius is set.
        if (topStartRadius != null || topEndRadius != null || bottomEndRadius != null || bottomStartRadius != null) {
            val ts = topStartRadius ?: 0f
            val te = topEndRadius ?: 0f
            val bs = bottomStartRadius ?: 0f
            val be = bottomEndRadius ?: 0f
            if (mirrorForRtl && ctx.isRtl()) {
                // Arrays hold x,y pairs for top-left, top-right, bottom-right and bottom-left. In
                // RTL, start corners go to the right side and end corners to the left.
                cornerRadii = floatArrayOf(te, te, ts, ts, bs, bs, be, be)
            } else {
                cornerRadii = floatArrayOf(ts, ts, te, te, be, be, bs, bs)
            }
        }

        if (width >= 0 || height >= 0) {
            setSize(width, height)
        }
    }

    companion object {
        const val CORNER_TOP_START = 1
        const val CORNER_TOP_END = 2
        const val CORNER_BOTTOM_START = 4
        const val CORNER_BOTTOM_END = 8
        const val CORNER_ALL = CORNER_TOP_START or CORNER_TOP_END or CORNER_BOTTOM_START or CORNER_BOTTOM_END
    }
}
