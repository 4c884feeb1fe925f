/*
 * A reducer that puts the given robot answers, paired with the context taken from a service
 * response, into the conversation detail state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import fenrevel.ScsI18NServiceClient
import brireza.RobotAnswer

/* compiled from: ConversationDetailViewModel.kt */
internal class RobotAnswersReducer(
    private val answers: List<RobotAnswer>,
    private val response: ScsI18NServiceClient.Response
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        // Any earlier robot answer state is replaced whole.
        return state.copy(robotAnswers = RobotAnswerState(answers, response.context()))
    }
}
