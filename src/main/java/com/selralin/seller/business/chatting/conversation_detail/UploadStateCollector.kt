/*
 * Stores each emitted load state in listLoadingNewStatus of the view model state through setState;
 * the other fields are copied unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.flow.FlowCollector
import im.message.LoadState

class UploadStateCollector(
    private val model: ConversationDetailViewModel

) : FlowCollector<LoadState> {

    override suspend fun emit(param: LoadState) {
        model.setState {
            copy(
                listLoadingNewStatus = param
            )
        }

    }
}
