/*
 * Copies each emitted flag, null included, into the view model state's isSingleCustomer field.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.flow.FlowCollector

class FlagStateCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        model.setState { copy(isSingleCustomer = value) }
    }
}
