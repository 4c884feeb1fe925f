/*
 * A singleton selector that returns the nullable recommend answer from a conversation detail
 * state; it does no work beyond reading that one property.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.RecommendAnswerV2

internal object RecommendAnswerGetter : (ConversationDetailState) -> RecommendAnswerV2? {
    override fun invoke(state: ConversationDetailState): RecommendAnswerV2? {
        return state.recommendAnswer
    }
}
