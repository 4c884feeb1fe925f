/*
 * Binds an already inflated view to ChatConversationEditReasonFragmentBinding; the generated bind
 * throws NullPointerException when a required child id is missing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import android.view.View
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationEditReasonFragmentBinding

internal object ReportBindingFactory : (View) -> ChatConversationEditReasonFragmentBinding {
    override fun invoke(p1: View): ChatConversationEditReasonFragmentBinding {
        return ChatConversationEditReasonFragmentBinding.bind(p1)
    }
}
