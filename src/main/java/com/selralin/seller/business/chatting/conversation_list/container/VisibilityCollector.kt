/*
 * Logs each init flag under the view model's log tag, then sets messageLoading to its inverse:
 * true stops loading and false shows it.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.flow.FlowCollector
import logging.logPlain

class VisibilityCollector(
    private val model: ConversationOperatorViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        logPlain(model.logTag, "initFlow = $value")
        model.setState { copy(messageLoading = !value) }
    }
}
