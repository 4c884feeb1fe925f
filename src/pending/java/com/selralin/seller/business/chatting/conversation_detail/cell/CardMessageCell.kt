/*
 * Renders a card message and reports it, fetching card info at most once per cell instance.
 * bindPayloads drives the work: it binds the content container, wires the resend and avatar
 * clicks, and calls trySendCard, which the sent flag guards. fillTrackParams reads the currently
 * bound message to fill in its tracking fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendCardBinding
import com.alvabex.lib.track.TrackParams
import app.chat.message.CardMessage

class CardMessageCell : BaseMessageCell<CardMessage>() {

    lateinit var binding: ChatMessageTypeUserSendCardBinding

    /**
     * Once true, it stays true, so later binds skip the fetch and the report, even for another
     * message bound to this cell.
     */
    private var sent = false

    // Handled only once per cell
    private fun trySendCard(msg: CardMessage) {
        // A null extra skips the whole block and leaves sent false, so a later bind can still run
        // it.
        msg.extra
            .takeIf { !sent }
            ?.let {
                sent = true

                // Card info is fetched only for failed-or-sent messages; the report runs in either
                // case.
                if (msg.base.isSendFailedOrSent()) {
                    getViewModel21()
                        .fetchCardInfo(msg.base.msgId, it.cardId, it.sceneId)
                }
                it.report()
            }
    }

    private fun bindCardContent(msg: CardMessage) {
        // Content is disabled for extension type three messages.
        binding.contentContainer.setContentEnabled(!msg.base.isExtTypeThree())
        binding.contentContainer.bindMessage(msg.base)

        trySendCard(msg)

        binding.contentContainer.setOnResendListener { resendMessage(msg) }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
    }

    override fun bindMessage(msg: CardMessage) {
        super.bindMessage(msg)
    }

    override fun bindPayloads(message: CardMessage, payloads: List<Any>) {
        super.bindPayloads(message, payloads)

        bindCardContent(message)
    }

    override fun fillTrackParams(params: TrackParams) {
        val msg = currentMessage()
        // With no current message, isSelf is false and the source is reported as seller.
        val isSelf = msg?.base?.isExtTypeOne() ?: false

        params.put("module_name", "message_card")
        params.put("source", if (isSelf) "customer" else "seller")
        params.put("biz_type", msg?.extra?.bizType)
        params.put("sub_type", msg?.extra?.subType)
        // With no message, toString on the null id gives the string "null".
        params.put("message_id", msg?.base?.msgId.toString())
        params.put("card_type", "native")
    }

    override fun createView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserSendCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return binding.root
    }
}
