/*
 * Wraps the generated binding's inflate call as a function object, so it can be passed wherever a
 * LayoutInflater-to-binding function is expected; no parent view is given.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.LayoutInflater
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCustomerDetailBinding

internal object CustomerDetailBindingInflater : Function1<LayoutInflater, ChatConversationCustomerDetailBinding> {
    override fun invoke(inflater: LayoutInflater): ChatConversationCustomerDetailBinding {
        return ChatConversationCustomerDetailBinding.inflate(inflater)
    }
}
