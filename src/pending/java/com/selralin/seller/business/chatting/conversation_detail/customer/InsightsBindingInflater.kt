/*
 * Singleton function reference to the insights binding's one-argument inflate, usable wherever a
 * function from LayoutInflater to that binding is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.LayoutInflater
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCustomerDetailInsightsBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object InsightsBindingInflater : FunctionReferenceImpl(
    1,
    ChatConversationCustomerDetailInsightsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationCustomerDetailInsightsBinding;",
    0
), (LayoutInflater) -> ChatConversationCustomerDetailInsightsBinding {

    override fun invoke(p0: LayoutInflater): ChatConversationCustomerDetailInsightsBinding {
        // Uses the overload that takes no parent, so the inflated root is not attached to any
        // container.
        return ChatConversationCustomerDetailInsightsBinding.inflate(p0)
    }
}
