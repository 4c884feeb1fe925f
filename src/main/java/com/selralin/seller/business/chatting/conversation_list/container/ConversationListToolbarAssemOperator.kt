/*
 * Selector reference to the operator field of ConversationOperatorState.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import app.conversation2.ConversationOperatorState

internal val ConversationListToolbarAssemOperator = ConversationOperatorState::operator
