/*
 * Inflates a layout holding an inner MuxIconView (binding.icon) and a badge. It reads the same
 * MuxIconView styleable attributes as MuxIconView and passes them to the inner icon as a muxIcon
 * builder. The red dot is shown or hidden only through the badge's visibility, and icon changes
 * are handed to the inner view.
 */
package com.bytedance.i18n.android.magellan.mux.icon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.bytedance.i18n.magellan.infra.mux.R
import com.bytedance.i18n.magellan.infra.mux.databinding.MuxRedDotIconLayoutBinding
import ui.drawable2.MuxIconBuilder
import ui.drawable2.muxIcon

class MuxRedDotIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.muxIconViewStyle,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers and init blocks run in declaration order, so the layout is inflated
     * and attached to this view before init applies the attributes to binding.icon.
     */
    var binding: MuxRedDotIconLayoutBinding = MuxRedDotIconLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Uses the same attributes and defaults as MuxIconView: resource 0, tint only if set, and
        // -1 for a missing width or height.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MuxIconView, defStyleAttr, 0)
        val iconRes = ta.getResourceId(R.styleable.MuxIconView_muxIconRes, 0)
        val iconTintColor = if (ta.hasValue(R.styleable.MuxIconView_muxIconTint)) {
            ta.getColor(R.styleable.MuxIconView_muxIconTint, 0)
        } else {
            null
        }
        val iconWidth = ta.getDimensionPixelSize(R.styleable.MuxIconView_muxIconWidth, -1)
        val iconHeight = ta.getDimensionPixelSize(R.styleable.MuxIconView_muxIconHeight, -1)
        val iconMirrored = ta.getBoolean(R.styleable.MuxIconView_muxIconMirrored, false)
        ta.recycle()

        // Any click listener carried by a builder passed here or through setMuxIcon is attached to
        // the inner icon, not to this layout.
        binding.icon.setMuxIcon(muxIcon {
            this.iconRes = iconRes
            this.tintColor = iconTintColor
            this.width = iconWidth
            this.height = iconHeight
            this.mirrored = iconMirrored
        })
    }

    fun setRedDotVisible(show: Boolean) {
        // false sets the badge to GONE, so it takes no space in the layout.
        binding.badge.isVisible = show
    }

    fun setMuxIcon(icon: MuxIconBuilder?) {
        binding.icon.setMuxIcon(icon)
    }
}
