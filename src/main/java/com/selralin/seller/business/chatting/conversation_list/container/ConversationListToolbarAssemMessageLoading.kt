/*
 * Selector reference to messageLoading on a ConversationOperatorState instance.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import app.conversation2.ConversationOperatorState

internal val ConversationListToolbarAssemMessageLoading = ConversationOperatorState::messageLoading
