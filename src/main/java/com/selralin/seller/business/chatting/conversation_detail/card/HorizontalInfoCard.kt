/*
 * Renders a chat message card that pairs a header (optional icon and title) with an image and up
 * to three text lines, and can swap that content area for a second layout. Callers fill it with
 * setData from a CardInfo value, while showSkeleton switches between leftLayout and rightLayout
 * and applyTitleStyle recolours and refonts one text line. The view holds no state beyond the
 * inflated binding, so each setData call rewrites every field it touches.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageHorizontalInfoCardBinding
import app.res.ColorRes2
import app.res.StringResources
import app.image3.ImageOptions
import app.image3.loadWithOptions

class HorizontalInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ChatMessageHorizontalInfoCardBinding =
        ChatMessageHorizontalInfoCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only infoSubTitle, the middle of the three text lines, is restyled here, and a later setData
     * call changes its text but leaves this colour and font in place.
     */
    fun applyTitleStyle() {
        val muxTextView: MuxTextView = binding.simpleInfo.infoSubTitle
        muxTextView.setTextColorRes(ColorRes2.textPrimary)
        muxTextView.setMuxFont(52)
    }

    /**
     * After this call exactly one of the two layouts is visible: true shows leftLayout, and false
     * shows rightLayout.
     */
    fun showSkeleton(skeletonShow: Boolean) {
        binding.leftLayout.visibility = if (skeletonShow) View.VISIBLE else View.GONE
        binding.rightLayout.visibility = if (!skeletonShow) View.VISIBLE else View.GONE
    }

    fun setData(data: CardInfo) {
        // The icon view is hidden when icon is null; otherwise it is shown with that resource.
        binding.iconView.visibility = if (data.icon != null) View.VISIBLE else View.GONE
        data.icon?.let { binding.iconView.setIconRes(it) }
        binding.titleText.text = data.title
        val simpleInfo = binding.simpleInfo
        simpleInfo.infoTitle.text = data.contentName
        simpleInfo.infoSubTitle.text = data.contentCenterName
        simpleInfo.infoBottom.text = data.contentBottomName
        val builder = ImageOptions.ImageOptionsBuilder()
        builder.setUrls(data.img)
        simpleInfo.image.loadWithOptions(builder.build())
        // Each text line collapses when its string is empty, so an empty contentName removes
        // infoTitle instead of leaving a blank row.
        simpleInfo.infoTitle.visibility = if (!TextUtils.isEmpty(data.contentName)) View.VISIBLE else View.GONE
        simpleInfo.infoSubTitle.visibility = if (!TextUtils.isEmpty(data.contentCenterName)) View.VISIBLE else View.GONE
        simpleInfo.infoBottom.visibility = if (!TextUtils.isEmpty(data.contentBottomName)) View.VISIBLE else View.GONE
        // A mask dims the image to 30% opacity and shows unavailableTips. thirdText is filled
        // either way, so maskText "Sold out" gives "- Sold out -".
        simpleInfo.image.alpha = if (data.mask) 0.3f else 1.0f
        simpleInfo.unavailableTips.visibility = if (!data.mask) View.GONE else View.VISIBLE
        // Falls back to the default text when no mask text is given.
        simpleInfo.thirdText.text =
            "- " + (data.maskText ?: context.getString(StringResources.defaultMaskText)) + " -"
    }

    /**
     * The defaults describe an unmasked card with no icon and no image URLs.
     */
    data class CardInfo(
        val icon: Int? = null,
        val title: String = "",
        val img: List<String> = emptyList(),
        val contentName: String = "",
        val contentCenterName: String = "",
        val contentBottomName: String = "",
        val mask: Boolean = false,
        val maskText: String? = null,
    )
}
