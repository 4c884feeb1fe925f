/*
 * Reads the keyboard view model's current input state at call time and passes it to sendInputText
 * with the conversation view model's preFetchTranslationForInputBox. invoke only calls
 * requestPreFetch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

class PreFetchTranslationAction(
    private val assem: ChatInputAssem
): () -> Unit {

    override fun invoke() {
        requestPreFetch()
    }

    fun requestPreFetch() {
        assem.apply {
            val inputBoxState = this.keyboardViewModel.currentState().inputState
            val vm = conversationViewModel
            sendInputText(inputBoxState, vm::preFetchTranslationForInputBox)
        }
    }
}
