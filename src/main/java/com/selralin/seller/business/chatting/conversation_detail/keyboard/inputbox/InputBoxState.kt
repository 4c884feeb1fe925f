/*
 * A closed set of input box states: content, error, hidden and reset.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

sealed class InputBoxState {

    class ContentState(
        val content: CharSequence?,
        val shouldRefreshEditView: Boolean = true
    ) : InputBoxState()

    class ErrorState(val errorMessage: String) : InputBoxState()

    object HideState : InputBoxState()

    object ResetState : InputBoxState()
}
