/*
 * Property object reading the nullable renderList of a ConversationListState; a null list is
 * returned as null.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object RenderListAccessor : KProperty1<ConversationListState, List<*>?> by ConversationListState::renderList
