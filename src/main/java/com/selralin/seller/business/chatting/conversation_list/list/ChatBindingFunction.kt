/*
 * Binds an already inflated view to ChatConversationListBinding; binding fails when the view lacks
 * the layout's required child views.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import android.view.View
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListBinding

internal object ChatBindingFunction : Function1<View, ChatConversationListBinding> {

   override fun invoke(view: View): ChatConversationListBinding = ChatConversationListBinding.bind(view)
}
