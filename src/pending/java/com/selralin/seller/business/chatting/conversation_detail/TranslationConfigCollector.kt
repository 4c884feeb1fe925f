/*
 * Collects translation settings from a flow and passes each emitted value to the view model as a
 * state reducer, so every emission replaces the stored translation settings.
 */
package com.selralin.seller.business.chatting.conversation_detail

import kotlinx.coroutines.flow.FlowCollector
import translation2.TranslationSettings

class TranslationConfigCollector(
    private val viewModel: ConversationDetailViewModel
) : FlowCollector<TranslationSettings> {

    override suspend fun emit(value: TranslationSettings) {
        viewModel.setState(SetMessageStateUpdate(value))
    }
}
