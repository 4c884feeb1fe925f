/*
 * Returns a copy of the conversation detail state with its report reasons replaced by the list
 * given at construction; every other field is left unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import im.cs.shop.serv.ReportReasonInfo

internal class ReportReasonsStateUpdate(private val reasons: List<ReportReasonInfo>) : (ConversationDetailState) -> ConversationDetailState {
    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(reportReasons = reasons)
    }
}
