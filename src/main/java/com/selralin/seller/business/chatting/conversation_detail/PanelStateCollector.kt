/*
 * Copies each emitted load state into listLoadingStatus of the view model state via setState,
 * keeping the other fields.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.flow.FlowCollector
import im.message.LoadState

class PanelStateCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<LoadState> {

    override suspend fun emit(param: LoadState) {
        model.setState { copy(listLoadingStatus = param) }
    }
}
