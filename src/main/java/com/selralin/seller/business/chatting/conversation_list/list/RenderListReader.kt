/*
 * Reads the renderList of a ConversationListState, passing a null list through as null.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object RenderListReader : KProperty1<ConversationListState, List<*>?> by ConversationListState::renderList
