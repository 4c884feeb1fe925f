/*
 * Exposes the conversation detail state's quickReplyAnswer property as a reusable getter function
 * reference.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

internal val QuickReplyAnswerGetter = ConversationDetailState::quickReplyAnswer
