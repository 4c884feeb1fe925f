/*
 * A singleton selector that returns the nullable quick reply answer from a conversation detail
 * state; it does no work beyond reading that one property.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.QuickReplyAnswerV2

internal object QuickReplyAnswerGetter : (ConversationDetailState) -> QuickReplyAnswerV2? {
  override fun invoke(state: ConversationDetailState): QuickReplyAnswerV2? {
    return state.quickReplyAnswer
  }
}
