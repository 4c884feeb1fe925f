/*
 * Shows a sticker message the user sent. createView inflates the image layout and keeps its
 * binding. bind fills the shared message container, routes resend and avatar clicks to the base
 * cell's handlers, loads the sticker through Fresco and fixes the image at a 60dp square.
 * bindWithPayloads only refreshes the container content.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserImageBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.i18n.magellan.infra.frescosdk.view.bind
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.selralin.seller.business.chatting.conversation_detail.model.message.ConversationImageMessage
import kotlin.math.roundToInt

/**
 * 表情
 * */
class UserSendEmoticonsMessageCell : BaseMessageCell<ConversationImageMessage>() {
  /**
   * Assigned in createView, so any bind call made before createView throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: ChatMessageTypeUserImageBinding
  override fun createView(parent: ViewGroup): View {
    return ChatMessageTypeUserImageBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).also {
      binding = it
    }.root
  }

  override fun bindWithPayloads(message: ConversationImageMessage, payloads: List<Any>) {
    super.bindWithPayloads(message, payloads)
    binding.messageContainer.updateMessageContent(message.imMessage)
  }

  override fun bind(message: ConversationImageMessage) {
    super.bind(message)

    binding.messageContainer.bindMessageContent(message.imMessage)

    binding.chatUserImage.run {
      bind(
          FrescoRequests.with().apply {
            this.setScene("im_stickers")
            // The URL passes through toAbsoluteUrl, so a protocol-relative sticker address is
            // loaded over https.
            this.setUrls(listOf(toAbsoluteUrl(message.content.url)))
            this.setEnableCache(true)
            // The 8dp radius is converted with the system display metrics rather than the view's
            // context, so it follows the device's own density.
            this.setRoundingParams(
                RoundingParams.fromCornersRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f,
                        Resources.getSystem().displayMetrics
                    )
                )
            )
            this.setPlaceholderRes(R.drawable.chat_sticker_placeholder)
            // FIT_XY stretches the sticker to the fixed square whatever its own aspect ratio is.
            this.setScaleType(ScalingUtils.ScaleType.FIT_XY)
          }.build()
      )
    }

    binding.messageContainer.run {
      setOnResendClickListener { handleResend(message) }
      setOnAvatarClickListener { onAvatarClick() }
    }

    // Assigning layoutParams back, not just changing the object, makes the view request a new
    // layout. At density 3, 60dp gives 180px on both sides.
    binding.chatUserImage.layoutParams =
        binding.chatUserImage.layoutParams.apply {
          width = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              60f,
              Resources.getSystem().displayMetrics
          ).roundToInt()
          height = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              60f,
              Resources.getSystem().displayMetrics
          ).roundToInt()
        }
  }

  fun toAbsoluteUrl(url: String) =
      if (url.startsWith("//")) "https:${url}" else url
}
