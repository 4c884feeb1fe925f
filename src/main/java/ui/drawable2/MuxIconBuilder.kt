package ui.drawable2

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.RawRes
import app.span.DrawableSpan

/**
 * Collects icon settings and builds an IconDrawable or DrawableSpan. A width or height of -1 means
 * unset, and a null tint means none.
 */
class MuxIconBuilder {
    @DrawableRes @RawRes @set:JvmName("assignIconRes") var iconRes: Int = 0
    @Px @set:JvmName("assignWidth") var width: Int = -1
    @Px @set:JvmName("assignHeight") var height: Int = -1
    @ColorInt @set:JvmName("assignTintColor") var tintColor: Int? = null
    @AttrRes @set:JvmName("assignTintAttr") var tintAttr: Int? = null
    var mirrored = false
    @set:JvmName("assignListener") var listener: ((View) -> Unit)? = null

    /** The setter call form that callers chain: sets [iconRes] and returns this builder. */
    fun setIconRes(iconRes: Int): MuxIconBuilder = apply { this.iconRes = iconRes }
    fun setIcon(iconRes: Int): MuxIconBuilder = setIconRes(iconRes)

    /** The setter call form that callers chain: sets [tintAttr] and returns this builder. */
    fun setTintAttr(tintAttr: Int?): MuxIconBuilder = apply { this.tintAttr = tintAttr }

    /** The setter call form that callers chain: sets [listener] and returns this builder. */
    fun setListener(listener: (View) -> Unit): MuxIconBuilder = apply { this.listener = listener }

    // The callers' other names: the icon resource as resId, the tint as color, the
    // chained size and tint setters, and createDrawable for toDrawable.
    var resId: Int
        get() = iconRes
        set(value) { iconRes = value }
    var color: Int?
        get() = tintColor
        set(value) { tintColor = value }
    fun setWidth(@Px width: Int): MuxIconBuilder = apply { this.width = width }
    fun setHeight(@Px height: Int): MuxIconBuilder = apply { this.height = height }
    fun setTintColor(@ColorInt tintColor: Int?): MuxIconBuilder = apply { this.tintColor = tintColor }
    fun createDrawable(ctx: Context) = toDrawable(ctx)

    fun toDrawable(ctx: Context) = IconDrawable(ctx, iconRes).apply {
        // Only values of zero or more are applied, so the default -1 leaves the drawable with no
        // intrinsic size.
        if (width >= 0) setWidth(width)
        if (height >= 0) setHeight(height)
        if (this@MuxIconBuilder.tintColor != null) setTintColor(this@MuxIconBuilder.tintColor!!)
        if (tintAttr != null) setTintAttr(ctx, tintAttr!!)
        isReflected = mirrored
    }

    fun toAlignedDrawable(ctx: Context, alignment: Int = 2) = toDrawable(ctx).apply {
        // A fresh drawable has empty bounds, so this sizes the span from the explicit width and
        // height.
        setBounds(0, 0, resolvedWidth, resolvedHeight)
    }.let {
        DrawableSpan(it, alignment)
    }

    fun copy(): MuxIconBuilder = muxIcon { copyInto(this@MuxIconBuilder, this) }

    private fun copyInto(source: MuxIconBuilder, target: MuxIconBuilder) {
        target.iconRes = source.iconRes
        target.width = source.width
        target.height = source.height
        target.tintColor = source.tintColor
        target.tintAttr = source.tintAttr
        target.mirrored = source.mirrored
        target.listener = source.listener
    }
}

