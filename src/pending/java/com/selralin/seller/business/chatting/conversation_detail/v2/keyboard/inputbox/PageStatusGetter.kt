/*
 * A singleton selector that returns the nullable page status of a conversation detail state, for
 * code that takes a function from state to value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.pigeon.service.model.DetailStatus

internal object PageStatusGetter : (ConversationDetailState) -> DetailStatus? {
  override fun invoke(state: ConversationDetailState): DetailStatus? {
    return state.pageStatus
  }
}
