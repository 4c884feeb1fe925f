/*
 * Selects pageStatus from a ConversationDetailState as a DetailStatus.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.pigeon.service.model.DetailStatus

internal object NavBarPageStatusAccessor : Function1<ConversationDetailState, DetailStatus> {
    override fun invoke(state: ConversationDetailState): DetailStatus {
        return state.pageStatus
    }
}
