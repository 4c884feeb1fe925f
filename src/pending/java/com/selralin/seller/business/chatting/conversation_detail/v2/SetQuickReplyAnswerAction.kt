/*
 * Reducer that wraps the quick-reply list from a shared reference in a QuickReplyAnswer on a copy
 * of the state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import im.cs.data.QuickReply
import java.util.concurrent.atomic.AtomicReference

internal class SetQuickReplyAnswerAction(
    private val resultRef: AtomicReference<List<QuickReply>?>
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        // The reference is read when the reducer runs, and null becomes an empty list.
        return state.copy(quickReplyAnswer = QuickReplyAnswer(resultRef.get() ?: emptyList()))
    }
}
