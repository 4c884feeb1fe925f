/*
 * Displays an IconDrawable built with the muxIcon builder from XML attributes: resource, optional
 * tint, pixel width and height, and mirroring. The icon field holds the current IconDrawable.
 * setImageDrawable updates it whenever an IconDrawable is set, and the size and tint setters
 * change it in place. setIconRes builds a new icon from the current one's tint, intrinsic size and
 * mirroring, so only the resource changes.
 */
package com.bytedance.i18n.android.magellan.mux.icon

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.i18n.magellan.infra.mux.R
import ui.drawable2.IconDrawable
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon

open class MuxIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.muxIconViewStyle,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Updated only when an IconDrawable is set; setting null or another drawable type keeps the
     * previous value here.
     */
    private var icon: IconDrawable

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MuxIconView, defStyleAttr, 0)
        val iconRes = ta.getResourceId(R.styleable.MuxIconView_muxIconRes, 0)
        // A tint is applied only when the attribute is present; null means no tint, whereas
        // getColor's fallback of 0 would be a transparent color.
        val iconTintColor = if (ta.hasValue(R.styleable.MuxIconView_muxIconTint)) {
            ta.getColor(R.styleable.MuxIconView_muxIconTint, 0)
        } else {
            null
        }
        // -1 is passed to the builder when a dimension attribute is absent.
        val iconWidth = ta.getDimensionPixelSize(R.styleable.MuxIconView_muxIconWidth, -1)
        val iconHeight = ta.getDimensionPixelSize(R.styleable.MuxIconView_muxIconHeight, -1)
        val iconMirrored = ta.getBoolean(R.styleable.MuxIconView_muxIconMirrored, false)
        ta.recycle()

        // MuxIconView 内部强制为 scale_fit_xy 模式
        scaleType = ImageView.ScaleType.FIT_XY

        icon = muxIcon {
            this.iconRes = iconRes
            this.tintColor = iconTintColor
            this.width = iconWidth
            this.height = iconHeight
            this.mirrored = iconMirrored
        }.toDrawable(context)

        setImageDrawable(icon)
    }

    /**
     * Requests a layout pass so the view is measured again after the icon's width or height
     * changes.
     */
    private fun invalidateLayout(icon: Drawable) {
        requestLayout()
    }

    fun setIconHeight(height: Int) {
        icon.setHeight(height)
        invalidateLayout(icon)
    }

    fun setIconWidth(width: Int) {
        icon.setWidth(width)
        invalidateLayout(icon)
    }

    fun setTintColor(@ColorInt color: Int) {
        icon.setTintColor(color)
    }

    /**
     * colorRes is a theme attribute id, resolved against this view's context, not a color resource
     * id.
     */
    fun setTintColorRes(@AttrRes colorRes: Int) {
        icon.setTintAttr(context, colorRes)
    }

    fun resetIcon() {
        icon.clearTint()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable is IconDrawable) {
            icon = drawable
        }
    }

    /**
     * @param icon 图标参数
     */
    fun setMuxIcon(icon: MuxIconBuilder?) {
        // Null clears the displayed image, but the icon field keeps the previous IconDrawable
        // because setImageDrawable only replaces it with IconDrawable instances.
        if (icon == null) {
            setImageDrawable(null)
            return
        }
        val drawable = icon.toDrawable(context)
        setImageDrawable(drawable)
        this.icon = drawable
        val clickListener = icon.listener
        // A listener is set only when the builder provides one; a listener set earlier stays in
        // place when the new builder has none.
        if (clickListener != null) {
            setOnClickListener { clickListener(it) }
        }
    }

    /**
     * 设置图片资源
     *
     * @param iconRes 图片资源id
     */
    fun setIconRes(iconRes: Int) {
        setMuxIcon(muxIcon {
            this.iconRes = iconRes
            // Copying from the current icon keeps its look: a tinted, mirrored 24x24 icon switched
            // to a new resource stays tinted, mirrored and 24x24.
            tintColor = icon.tintColor
            width = icon.intrinsicWidth
            height = icon.intrinsicHeight
            mirrored = icon.isReflected
        })
    }
}
