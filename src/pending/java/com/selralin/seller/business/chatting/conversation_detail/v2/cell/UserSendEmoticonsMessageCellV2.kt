/*
 * Renders a sticker or emoticon message sent by the user as a chat cell. createView inflates the
 * layout and keeps its binding, so it must run before either bindMessage overload. The overload
 * with payloads only refreshes the shared message view's content. The plain overload binds that
 * content, loads the sticker from message.content.url through Fresco, wires the resend and avatar
 * listeners, and forces the image view to a fixed square.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserImageBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoBinder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.selralin.seller.business.chatting.conversation_detail.model.message.ConversationImageMessage
import kotlin.math.roundToInt

class UserSendEmoticonsMessageCellV2 : BaseMessageCellV2() {
    /**
     * Set in createView; reading it in a bind call before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatMessageTypeUserImageBinding

    override fun createView(parent: ViewGroup): View = ChatMessageTypeUserImageBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    ).also {
        binding = it
    }.root

    override fun bindMessage(message: ConversationImageMessage, payloads: List<Any>) {
        super.bindMessage(message, payloads)

        binding.messageView.updateContent(message.chatMessage)
    }

    override fun bindMessage(message: ConversationImageMessage) {
        super.bindMessage(message)

        binding.messageView.bindContent(message.chatMessage)

        // The sticker is requested as animated, with 8dp corners converted to pixels through the
        // system display metrics, a placeholder resource and FIT_XY scaling.
        val scenario = "im_stickers"
        val radiusDp = 8f
        val uri = message.content.url
        FrescoBinder.bind(
            view = binding.chatUserImage,
            request = FrescoRequests.builder {
                this.scene = scenario
                this.uris = listOf(toAbsoluteUrl(uri))
                this.isAnimated = true
                this.rounding = RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                        Resources.getSystem().displayMetrics
                    )
                )
                this.placeholder = ChatResources.ChatIntegerRes.chat_sticker_placeholder
                this.scaleType = ScalingUtils.ScaleType.FIT_XY
            }
        )
        binding.messageView.setOnResendListener { resendMessageByType(message) }
        binding.messageView.setOnAvatarClickListener { openAvatarProfile() }
        // The image is a fixed 60dp square; at a density of 2.75 each side is 165px after
        // roundToInt.
        binding.chatUserImage.layoutParams = binding.chatUserImage.layoutParams.apply {
            width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60.0f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60.0f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        }
    }

    /**
     * Only a value starting with two slashes gets "https:" put in front of it; any other string is
     * returned unchanged.
     */
    fun toAbsoluteUrl(url: String): String =
        if (url.startsWith("//")) { // protocol-relative URL
            "https:" + url
        } else {
            url
        }
}
