/*
 * Acts as a state reducer that copies the given state with only the translation settings replaced,
 * leaving every other field as it was.
 */
package com.selralin.seller.business.chatting.conversation_detail

import translation2.TranslationSettings

internal class SetMessageStateUpdate(
    private val settings: TranslationSettings
) : (ConversationDetailState) -> ConversationDetailState {

    override fun invoke(state: ConversationDetailState): ConversationDetailState {
        return state.copy(translationSettings = settings)
    }
}
