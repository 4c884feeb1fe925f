package com.selralin.seller.business.chatting.conversation_list.container

import conversation.list.ConversationListState

/**
 * Property reference to ConversationListState.assignEnable, usable wherever a state-to-value
 * function is expected.
 */
val AssignEnableProperty
    get() = ConversationListState::assignEnable
