/*
 * Shows an avatar on a round stroked background, together with an optional tip label, an icon and
 * a clickable content area, all from one inflated binding. applyStyle turns a style number into a
 * stroke color, inner padding, dim mask, label visibility and click state. It then sets all of
 * them together, so a repeated call fully replaces the earlier style. setImageData loads one URL
 * as a circle and uses the same placeholder while loading and on failure. The two calls work on
 * separate properties and can come in either order.
 */
package com.selralin.seller.business.chatting.setting

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.color.ColorUtils2
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingAvatarSelectionBinding
import text.util.intOrDefault
import dimension.roundToPx
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.res.ColorRes2
import resources.ComplaintSource
import app.resources4.LayoutIds
import com.facebook.drawee.generic.RoundingParams

class AvatarSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this LinearLayout during
     * construction.
     */
    var binding: ChatSettingAvatarSelectionBinding = ChatSettingAvatarSelectionBinding.bind(
        LayoutInflater.from(context).inflate(LayoutIds.chatSettingAvatarSelection, this, true)
    )

    /**
     * Applies the avatar style. Styles 1 and 2 show the tip label and dim the avatar,
     * style 1 also disables clicks; any other value shows the normal style.
     */
    fun applyStyle(
        style: Int,
        tipText: String? = null,
    ) {
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
        }

        // Stays null for the normal style, and that later clears any filter left by an earlier
        // style.
        var maskColor: Int? = null
        var strokeColor = 0
        var padding = 0
        val showLabel: Boolean
        val enabled: Boolean

        when (style) {

            1 -> {
                drawable.setColor(Color.TRANSPARENT)

                // This stroke color is also used for the tip label text.
                strokeColor = MuxResourceUtils.resolveColor(context, ColorRes2.reviewingStroke)
                    .intOrDefault(Color.parseColor("#FF860D"))
                // Half-opaque black, applied as a color filter to dim the avatar.
                maskColor = ColorUtils2.withAlpha(Color.BLACK, 0.5f)
                showLabel = true
                enabled = false

                // 1 dp converted with the system display metrics; at density 3.0 this gives 3.0
                // before roundToPx.
                padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.0f,
                    Resources.getSystem().displayMetrics
                )
                    .roundToPx()
            }
            2 -> {
                drawable.setColor(Color.TRANSPARENT)

                strokeColor = MuxResourceUtils.resolveColor(context, ColorRes2.rejectedStroke)
                    .intOrDefault(Color.parseColor("#F24141"))
                maskColor = ColorUtils2.withAlpha(Color.BLACK, 0.5f)
                showLabel = true
                // Unlike style 1, this style keeps the content clickable and the icon visible
                // while still dimming the avatar.
                enabled = true

                padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.0f,
                    Resources.getSystem().displayMetrics
                )
                    .roundToPx()
            }
            else -> {
                drawable.setColor(Color.TRANSPARENT)

                // A faint ring of black at 10% alpha, with no label, no mask and a thinner 0.5 dp
                // padding.
                strokeColor = ColorUtils2.withAlpha(Color.BLACK, 0.1f)
                showLabel = false
                enabled = true

                padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0.5f,
                    Resources.getSystem().displayMetrics
                )
                    .roundToPx()
            }
        }

        // Every style uses a 2 dp stroke width and changes only the color.
        val defaultStrokeWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            )
                .roundToPx()

        drawable.setStroke(defaultStrokeWidth, strokeColor)
        binding.avatarImage.setPadding(padding, padding, padding, padding)
        binding.avatarImage.background = drawable
        binding.textLabel.visibility = if (showLabel) VISIBLE else GONE
        binding.textLabel.setTextColor(strokeColor)
        // The text is set even when the label is hidden, and a null tipText leaves the label
        // empty.
        binding.textLabel.text = tipText
        binding.iconView.visibility = if (enabled) VISIBLE else GONE
        // The icon and clickability both follow enabled, so style 1 hides the icon and blocks
        // taps.
        binding.contentLayout.isClickable = enabled

        if (maskColor == null) {
            binding.avatarImage.clearColorFilter()
        } else {
            binding.avatarImage.setColorFilter(maskColor)
        }
    }

    fun setImageData(url: String) {
        // The image itself is rounded to a circle, on top of the oval background drawable set by
        // applyStyle.
        binding.avatarImage.loadWithOptions(ImageOptions.build {
            urls = listOf(url)
            roundParams = RoundingParams.asCircle()
            placeholder = ComplaintSource.avatarPlaceholder
            failureImage = ComplaintSource.avatarPlaceholder
        })
    }
}
