/*
 * Shows a send-card message cell. bindMessage configures the shared content container, then makes
 * sure a SendingStatusView sits inside the card frame. The status view is created on the first
 * bind, padded 11 dp, and added to the frame along with a 1 dp frame padding and the card border
 * background. Later binds reuse it, and the message's card data is not read here.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.SendingStatusView
import chat.message.HybridSendCardSDKMessage
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.android.magellan.mux.tools.setPaddingAll
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendHybridCardBinding
import dimension.DimensionUtils.roundToPx
import res.AppResources

class HybridSendCardSDKMessageCell : BaseMessageCell<HybridSendCardSDKMessage>() {

    lateinit var binding: ChatMessageTypeUserSendHybridCardBinding
    /**
     * Holds the status view after the first bind. Being non-null stops the view from being created
     * and added again.
     */
    private var cardContainer: View? = null

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserSendHybridCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }

    /**
     * Payload updates rebind the whole message.
     */
    override fun bindPayloads(message: HybridSendCardSDKMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)
        bindMessage(message)
    }

    override fun bindMessage(message: HybridSendCardSDKMessage) {
        super.bindMessage(message)
        binding.contentContainer.setContentEnabled(!message.base.isExtTypeThree())
        binding.contentContainer.bindMessage(message.base)
        prepareContainer(message)
        binding.contentContainer.setOnResendListener { resendMessage(message) }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    /**
     * The message is not used; preparing the container only ensures the single status view exists.
     */
    private fun prepareContainer(message: HybridSendCardSDKMessage) {
        ensureCardContainer()
    }

    private fun ensureCardContainer() {
        if (cardContainer == null) {
            SendingStatusView(itemView.context).apply {
                val padding = roundToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        11f,
                        Resources.getSystem().displayMetrics
                    )
                )
                // 11 dp on every side, for example 22 px at a system density of 2.0.
                applyPadding(padding, padding, padding, padding)
            }.also { container ->
                cardContainer = container
                binding.card.setPaddingAll(
                    roundToPx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1f,
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
                // The frame's padding and background are applied only when the container is first
                // created.
                binding.card.setBackgroundResource(AppResources.cardBorderBackground)
                binding.card.addView(container)
            }
        }
    }
}
