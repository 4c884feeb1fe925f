/*
 * Turns an already inflated edit-reason view into its generated view binding; bind finds the child
 * views by id and fails if required ones are missing.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import android.view.View
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationEditReasonFragmentBinding

internal object EditReasonBinder : (View) -> ChatConversationEditReasonFragmentBinding {
    override fun invoke(view: View): ChatConversationEditReasonFragmentBinding {
        return ChatConversationEditReasonFragmentBinding.bind(view)
    }
}
