/*
 * Starts the translation prefetch for the current input state through the conversation detail view
 * model.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

internal class PreFetchTranslationAction(private val assem: ChatInputAssem) : () -> Unit {
    override fun invoke() {
        assem.preFetchTranslation(
            assem.kvm.state.inputState,
            assem.conversationDetailVM::preFetchTranslationForInputBox
        )
    }
}
