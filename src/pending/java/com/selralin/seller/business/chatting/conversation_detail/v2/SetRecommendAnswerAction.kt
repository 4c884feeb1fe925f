/*
 * Reducer that stores the robot answers, together with the request id of their service response,
 * as a RecommendAnswer in a copy of the state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import fenrevel.ScsI18NServiceClient
import brireza.RobotAnswer

internal class SetRecommendAnswerAction(
    private val answers: List<RobotAnswer>,
    private val response: ScsI18NServiceClient.Response
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(recommendAnswer = RecommendAnswer(answers, response.requestId()))
    }
}
