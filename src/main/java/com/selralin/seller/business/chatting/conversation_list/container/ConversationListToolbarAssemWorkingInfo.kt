/*
 * Selector reference to workingInfo on ConversationOperatorState.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import app.conversation2.ConversationOperatorState

internal val ConversationListToolbarAssemWorkingInfo = ConversationOperatorState::workingInfo
