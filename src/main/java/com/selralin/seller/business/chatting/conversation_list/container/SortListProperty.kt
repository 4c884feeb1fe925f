/*
 * Property reference to ConversationListState.sortList, usable wherever a state-to-value function
 * is expected.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import conversation.list.ConversationListState

val SortListProperty
    get() = ConversationListState::sortList
