/*
 * Copies each emitted page status into the view model state through setState, leaving the other
 * state fields unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.flow.FlowCollector
import pigeon.state.PigeonStatus

class ConversationStateCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<PigeonStatus> {

    override suspend fun emit(param: PigeonStatus) {
        model.setState { copy(pageStatus = param) }

    }
}
