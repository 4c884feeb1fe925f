package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.flow.FlowCollector
import pigeon.state.JalsaVanInfo
import app.token.IMToken as ImToken

class PendingStatusCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<ImToken> {

    override suspend fun emit(value: ImToken) {
        // Without a token the state is reset to an empty JalsaVanInfo rather than fetching config.
        if (!value.hasToken()) {
            model.stateFlow.value = JalsaVanInfo()
        } else {
            // With a token, the operator config is fetched and replaces the previous state value.
            model.stateFlow.value = model.conversationRepo.get().fetchOperatorConfig()
        }
    }
}
