/*
 * Property object reading the hasUnassignConversation flag from a given ConversationListState.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import conversation.list.ConversationListState
import kotlin.reflect.KProperty1

internal object HasUnassignConversationProperty : KProperty1<ConversationListState, Boolean> by ConversationListState::hasUnassignConversation
