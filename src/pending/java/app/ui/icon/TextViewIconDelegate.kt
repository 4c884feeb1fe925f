/*
 * Manages the start and end icons of a TextView. loadAttributes reads icons, sizes and tint from
 * XML, the setters replace them, and layoutIcons tints the icons, positions them and installs them
 * as compound drawables. Sizes read from attributes count only after applySizes copies them into
 * iconWidth and iconHeight. No setter redraws anything, so layoutIcons must run after each change.
 * Both icons share one width and height.
 */
package app.ui.icon

import android.util.AttributeSet
import android.widget.TextView
import com.bytedance.i18n.android.magellan.mux.tools.isViewRtl
import dimension.DimensionUtils
import muxdrawable.IconDrawable
import resources.MuxStyleable

class TextViewIconDelegate(
    private val textView: TextView,
) {

    private var startIcon: IconDrawable? = null
    private var endIcon: IconDrawable? = null

    private var iconWidth: Int = 0
    private var iconHeight: Int = 0

    private var widthDimension = 0f
    private var heightDimension = 0f

    private var iconTintColor: Int? = null

    /**
     * A null id, or one of zero or below, yields no icon, so the setters clear that slot.
     */
    private fun createIcon(iconId: Int?): IconDrawable? =
        iconId?.takeIf { it > 0 }?.let {
            IconDrawable(textView.context, it)
        }

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val context = textView.context
        context.obtainStyledAttributes(
            attrs, MuxStyleable.IconText, defStyleAttr, 0
        ).apply {
            // Icons
            var start = getResourceId(MuxStyleable.IconText_startIcon, -1)
            // iconFallback is used only when no startIcon resource is given.
            if (start < 0) {
                start = getResourceId(MuxStyleable.IconText_iconFallback, -1)
            }

            val end = getResourceId(MuxStyleable.IconText_endIcon, -1)

            // A missing dimension stays -1, which applySizes ignores, keeping any size set
            // earlier.
            widthDimension = getDimension(MuxStyleable.IconText_iconWidth, -1f)
            heightDimension = getDimension(MuxStyleable.IconText_iconHeight, -1f)

            if (hasValue(MuxStyleable.IconText_iconTint)) {
                iconTintColor = getColor(MuxStyleable.IconText_iconTint, 0)
            }

            // Every value is read before recycle; the drawables are built afterwards from the
            // saved ids.
            recycle()

            if (start > 0) {
                startIcon = IconDrawable(context, start)
            }

            if (end > 0) {
                endIcon = IconDrawable(context, end)
            }
        }
    }

    fun applySizes() {
        if (widthDimension > 0) {
            iconWidth = widthDimension.toInt()
        }

        if (heightDimension > 0) {
            iconHeight = heightDimension.toInt()
        }
    }

    fun setEndIcon(icon: IconDrawable?) {
        endIcon = icon
    }

    fun setEndIconRes(iconId: Int?) {
        endIcon = createIcon(iconId)
    }

    fun setHollow(isHollow: Boolean) {
        startIcon?.setHollow(isHollow)
        endIcon?.setHollow(isHollow)
    }

    fun setIconHeight(height: Int) {
        iconHeight = height
    }

    fun setIconWidth(width: Int) {
        iconWidth = width
    }

    fun setStartIconRes(iconId: Int?) {
        startIcon = createIcon(iconId)
    }

    fun setIconTintColor(color: Int?) {
        iconTintColor = color
    }

    /**
     * A null tint leaves the icon's current tint unchanged.
     */
    fun applyTint(icon: IconDrawable?) {
        iconTintColor?.let { color ->
            icon?.setTintColor(color)
        }
    }

    fun layoutIcons(spacing: Int) {

        val innerPadding = spacing

        textView.apply {

            applyTint(startIcon)
            applyTint(endIcon)

            val textWidth = textView.paint.measureText(textView.text.toString())
            // Horizontal space left after the text and the left and right padding.
            val maxWidth = width.toFloat() - textWidth - paddingLeft - paddingRight.toFloat()

            if (compoundDrawablePadding != innerPadding) {
                compoundDrawablePadding = innerPadding
            }

            val startOffset = if (startIcon != null) (iconWidth + innerPadding) else 0
            val endOffset = if (endIcon != null) (iconWidth + innerPadding) else 0

            // The space left after both icons is halved to centre the group. For example, width
            // 300, text 100, padding 20 each side, and two 24-px icons with spacing 8 give 160 -
            // 32 - 32 = 96, so the offset is 48.
            val extra = (maxWidth - startOffset - endOffset).coerceAtLeast(0f)

            val offset = DimensionUtils.roundToInt(extra / 2)
            var start = startIcon
            var end = endIcon
            // setCompoundDrawables takes absolute left and right, so in RTL the slots swap and the
            // start icon lands on the right.
            if (isViewRtl()) {
                val temp = start
                start = end
                end = temp
            }

            // The left drawable shifts right and the right one shifts left by the same offset,
            // drawing both icons inward next to the centred text.
            start?.setBounds(offset, 0, offset + iconWidth, iconHeight)
            end?.setBounds(-offset, 0, -offset + iconWidth, iconHeight)
            setCompoundDrawables(start, null, end, null)
        }

    }

}
