package com.selralin.seller.business.chatting.keyboard

/**
 * Reducer that sets the keyboard state's input show status and keeps every other field.
 */
internal class SetStateReducer(private val status: InputShowStatus) : (ChatKeyboardState) -> ChatKeyboardState {
    override fun invoke(state: ChatKeyboardState): ChatKeyboardState {
        return state.copy(inputShowStatus = status)
    }
}
