/*
 * Property reference to ConversationListState.tabName, usable wherever a state-to-value function
 * is expected.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import conversation.list.ConversationListState

val TabNameProperty
    get() = ConversationListState::tabName
