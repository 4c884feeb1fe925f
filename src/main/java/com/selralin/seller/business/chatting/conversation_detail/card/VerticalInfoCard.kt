/*
 * A FrameLayout that inflates a chat card layout and fills it from a CardInfo value. setData maps
 * each field to a view: an optional icon, the title, image URLs passed to the image loader, three
 * text lines hidden when empty, and a mask that dims the image and shows an overlay. showSkeleton
 * only switches two containers, and setData never touches them, so the two calls can come in any
 * order.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.image3.ImageOptions
import app.image3.loadWithOptions
import app.res.StringResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageVerticalInfoCardBinding

class VerticalInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The defaults describe a blank card: no icon, empty texts, no images and no mask.
     */
    data class CardInfo(
        @DrawableRes val icon: Int? = null,
        val title: String = "",
        val img: List<String> = emptyList(),
        val contentName: String = "",
        val contentCenterName: String = "",
        val contentBottomName: String = "",
        val mask: Boolean = false,
        val maskText: String? = null
    )

    /**
     * Passing this as parent attaches the inflated views directly to the card during construction.
     */
    private val binding = ChatMessageVerticalInfoCardBinding.inflate(LayoutInflater.from(context), this)

    // Shows either the loading skeleton or the card content, never both.
    fun showSkeleton(skeletonShow: Boolean) {
        binding.leftContainer.isVisible = skeletonShow
        binding.rightContainer.isVisible = !skeletonShow
    }

    fun setData(data: CardInfo) {
        // Visibility is reset on every call, so a reused card hides an icon left from earlier
        // data.
        binding.iconView.isVisible = data.icon != null
        data.icon?.let {
            binding.iconView.setIconRes(it)
        }
        binding.timeText.text = data.title

        binding.imageView.loadWithOptions(
            ImageOptions.Builder()
                .setUrls(data.img)
                .build()
        )
        binding.countText.text = data.contentName
        binding.subtitleView.text = data.contentCenterName
        binding.titleView.text = data.contentBottomName

        // TextUtils.isEmpty only catches empty strings, so whitespace-only text still shows its
        // view.
        binding.countText.isVisible = !TextUtils.isEmpty(data.contentName)
        binding.subtitleView.isVisible = !TextUtils.isEmpty(data.contentCenterName)
        binding.titleView.isVisible = !TextUtils.isEmpty(data.contentBottomName)

        binding.imageView.alpha = if (data.mask) 0.3f else 1.0f
        binding.overlay.isVisible = data.mask
        // The footer is set even when mask is false; maskText "Sold" gives "- Sold -", and null
        // falls back to the default string resource.
        binding.footerText.text = "- ${data.maskText ?: context.getString(StringResources.defaultMaskText)} -"
    }
}
