/*
 * Exposes the generated binding's bind function as a function object that wraps an already
 * inflated container view.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.view.View
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListContainerBinding

internal object ConversationListBindingFunction : (View) -> ChatConversationListContainerBinding by ChatConversationListContainerBinding::bind
