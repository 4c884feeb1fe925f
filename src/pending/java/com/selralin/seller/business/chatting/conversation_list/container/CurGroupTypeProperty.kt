package com.selralin.seller.business.chatting.conversation_list.container

import com.selralin.seller.business.chatting.conversation_list.list.ConversationListState

/**
 * Property reference to the current group type of the list state.
 */
val CurGroupTypeProperty
    get() = ConversationListState::curGroupType
