/*
 * Binds an already inflated View to the generated ChatConversationEditReasonFragmentBinding; it
 * inflates nothing, so the view must be the root of that layout.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import android.view.View
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationEditReasonFragmentBinding

internal object ChatBindingFactory : (View) -> ChatConversationEditReasonFragmentBinding {
    override fun invoke(v: View): ChatConversationEditReasonFragmentBinding {
        return ChatConversationEditReasonFragmentBinding.bind(v)
    }
}
