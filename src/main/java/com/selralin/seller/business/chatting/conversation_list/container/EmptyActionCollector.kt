/*
 * Runs checkAuthStatus for each StatusCode2 emission and ignores its value, passing EmptyAction as
 * the no-op follow-up.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.flow.FlowCollector
import app.token.StatusCode2

class EmptyActionCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<StatusCode2> {

    override suspend fun emit(value: StatusCode2) {
        model.checkAuthStatus(EmptyAction)
    }
}
