package com.selralin.seller.business.chatting.keyboard

import com.selralin.seller.business.chatting.keyboard.inputbox.InputBoxState

/**
 * Reducer that puts the given input box state in place, whatever the current one is, and keeps the
 * other fields.
 */
internal class SetInputBoxReducer(private val inputBox: InputBoxState) : (ChatKeyboardState) -> ChatKeyboardState {
    override fun invoke(state: ChatKeyboardState): ChatKeyboardState {
        return state.copy(inputBox = inputBox)
    }
}
