/*
 * Shows a system message as display text whose spans can react to touch, with two divider views
 * around it; the binding from createItemView must exist before bindMessage runs.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.message.SystemMessage
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeSystemBinding
import mux.spans.MovementMethods

class SystemMessageCell : BaseMessageCell<SystemMessage>() {
    lateinit var binding: ChatMessageTypeSystemBinding
    override fun bindMessage(message: SystemMessage) {
        super.bindMessage(message)
        val basicMessage = message.base
        val content = basicMessage.getDisplayContent(itemView.context)
        binding.textView.text = content
        // Assigns the movement method instance from MovementMethods, which governs how spans in
        // the content respond to touch.
        binding.textView.movementMethod = MovementMethods.instance
        // Both divider views follow the showDivider flag together, so one is never shown without
        // the other.
        if (message.showDivider) {
            binding.firstView.visibility = View.VISIBLE
            binding.secondView.visibility = View.VISIBLE
        } else {
            binding.firstView.visibility = View.GONE
            binding.secondView.visibility = View.GONE
        }
    }

    override fun createItemView(parent: ViewGroup): View {
        binding = ChatMessageTypeSystemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
}
