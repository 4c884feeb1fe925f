/*
 * Property reference to ConversationListContainerState.pageStatus, usable wherever a
 * state-to-value function is expected.
 */
package com.selralin.seller.business.chatting.conversation_list.container

val PageStatusProperty
    get() = ConversationListContainerState::pageStatus
