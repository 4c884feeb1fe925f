/*
 * A state reducer that holds a report reason list and, when applied, returns a copy of the state
 * with that list stored, leaving all other fields as they were.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState

import im.cs.shop.serv.ReportReasonInfo

internal class SetReportReasons(val reportReasons: List<ReportReasonInfo>) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(reportReasons = reportReasons)
    }
}
