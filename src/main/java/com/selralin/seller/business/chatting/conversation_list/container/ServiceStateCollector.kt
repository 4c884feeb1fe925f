/*
 * Stores each emitted working info, null included, into the view model state's workingInfo field
 * through a state copy.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.flow.FlowCollector
import pigeon.state.WorkingInfo

class ServiceStateCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<WorkingInfo?> {

    override suspend fun emit(value: WorkingInfo?) {
        model.setState { copy(workingInfo = value) }
    }
}
