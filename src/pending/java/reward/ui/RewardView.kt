/*
 * A LinearLayout, vertical by default, that shows one reward's icon and text and reapplies sizes,
 * margins, font and text color whenever the reward or the orientation changes. The reward setter
 * and the setOrientation override both call updateViews, so the two can be set in any order.
 */
package reward.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import res.ColorRes
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.bytedance.i18n.android.magellan.mux.tools.resolveColor
import com.bytedance.i18n.android.magellan.mux.tools.setTextMargins
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelIncubationRewardViewBinding

import common.Tag

import ui.touch.ColorResolver

import kotlin.math.roundToInt

/**
 * 奖励展示View
 */
class RewardView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated with this view as parent, so the icon and text views sit inside this layout from
     * construction on.
     */
    private val binding: MelviRelIncubationRewardViewBinding =
        MelviRelIncubationRewardViewBinding.inflate(
            LayoutInflater.from(context), this
        )

    var reward: Tag? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Setting orientation here goes through the override below, so updateViews runs once with a
     * null reward.
     */
    init {
        orientation = VERTICAL
    }

    private fun updateViews() {
        binding.image.loadWithOptions(
            ImageOptions.Builder().apply {
                setUrls(reward?.icon?.icon?.urlList)
            }.build()
        )
        binding.text.text = reward?.text

        // Only HORIZONTAL and VERTICAL are handled; in both, the reward's own textColor wins over
        // the theme color, and black is the last fallback if neither resolves.
        when (orientation) {
            HORIZONTAL -> {
                binding.text.setMuxFont(42)
                binding.text.setTextColor(
                    ColorResolver.parseColor(reward?.textColor, context) ?:
                    context.resolveColor(ColorRes.textSecondary) ?:
                    Color.BLACK
                )

                binding.text.setTextMargins(8.px, 0.px, requestLayout = false)

                //设置title的外边距为8，图标宽高为32，外边距为（4，0）
                binding.image.layoutParams = (binding.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = 32.px
                    height = 32.px
                    leftMargin = 4.px
                    topMargin = 0.px
                }

            }
            VERTICAL -> {
                binding.text.setMuxFont(72)

                //设置图标的外边距为0，宽高为24
                binding.image.layoutParams = (binding.image.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = 24.px
                    height = 24.px
                    leftMargin = 0.px
                    topMargin = 0.px
                }
                binding.text.setTextMargins(0.px, 2.px, requestLayout = false)
                binding.text.setTextColor(
                    ColorResolver.parseColor(reward?.textColor, context) ?:
                    context.resolveColor(ColorRes.textPrimary) ?:
                    Color.BLACK
                )
            }
        }
    }

    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        updateViews()
    }
}

// dp 转换为像素
private inline val Int.px: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).roundToInt()
