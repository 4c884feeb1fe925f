/*
 * Renders an emoticon message as a fixed 60dp square, reusing the user image layout. bindMessage
 * does all the visible work: it normalizes the URL, loads it with autoplay, rounded corners and a
 * placeholder, wires resend and avatar taps, and sizes the view. bindPayloads only refreshes the
 * message status in the container. createView must run first because it assigns the lateinit
 * binding.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.message.EmoticonsMessage
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserImageBinding
import dimension.DimensionUtils
import app.image3.ImageOptions
import app.image3.loadWithOptions
import res.DrawableRes
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.drawable.ScalingUtils

class UserSendEmoticonsMessageCell : BaseMessageCell<EmoticonsMessage>() {

    lateinit var binding: ChatMessageTypeUserImageBinding

    fun toHttpsUrl(url: String): String {
        if (url.startsWith("//")) {
            return "https:$url"
        }
        return url
    }

    override fun bindMessage(message: EmoticonsMessage) {
        super.bindMessage(message)
        binding.containerView.bindMessage(message.base)
        val imageView = binding.chatUserImage
        val builder = ImageOptions.ImageOptionsBuilder()
        builder.setGeckoChannel("im_stickers")
        builder.setUrls(listOf(toHttpsUrl(message.extra.imageUrl)))
        // Requests that animated images play by themselves once loaded.
        builder.setAutoPlay(true)
        builder.setRoundParams(
            RoundingParams.fromCornersRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
            )
        )
        builder.setPlaceholder(DrawableRes.PLACEHOLDER)
        builder.setPlaceholderScaleType(ScalingUtils.ScaleType.FIT_XY)
        imageView.loadWithOptions(builder.build())
        binding.containerView.setOnResendListener {
            resendMessage(message)
        }
        binding.containerView.setOnAvatarClickListener {
            openUserAvatar()
        }
        // The size is fixed whatever the sticker's own dimensions, so no aspect-ratio calculation
        // is needed here.
        val layoutParams = imageView.layoutParams
        layoutParams.width = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)
        )
        layoutParams.height = DimensionUtils.roundToInt(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)
        )
        imageView.layoutParams = layoutParams
    }

    /**
     * Payload updates do not reload the image; they only refresh status.
     */
    override fun bindPayloads(message: EmoticonsMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        binding.containerView.updateMessageStatus(message.base)
    }

    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }
}
