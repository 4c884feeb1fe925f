/*
 * Renders a message of an unsupported type: createItemView inflates the binding, and bindMessage
 * then uses it to choose which of two views is visible.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.message.NotSupportMessage
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeNotSupportBinding

class NotSupportMessageCell : BaseMessageCell<NotSupportMessage>() {
    /**
     * Assigned in createItemView; bindMessage must run after it, or reading this lateinit field
     * throws.
     */
    lateinit var binding: ChatMessageTypeNotSupportBinding
    override fun bindMessage(message: NotSupportMessage) {
        super.bindMessage(message)
        // Extension type three shows only the second text and hides the container; any other
        // message shows the container and hides the second text.
        if (message.base.isExtTypeThree()) {
            binding.container.visibility = View.GONE
            binding.secondText.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.VISIBLE
            binding.secondText.visibility = View.GONE
        }
    }

    override fun createItemView(parent: ViewGroup): View {
        binding = ChatMessageTypeNotSupportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

}
