/*
 * Property object returning the renderList of a given ConversationListState, which may be null.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object RenderListProperty : KProperty1<ConversationListState, List<*>?> by ConversationListState::renderList
