/*
 * Reducer that updates the input box text and focus, but only while the input box is in text-input
 * mode.
 */
package com.selralin.seller.business.chatting.keyboard

import com.selralin.seller.business.chatting.keyboard.inputbox.InputBoxState

internal class SetInputStateReducer(
    private val text: CharSequence,
    private val inputFocused: Boolean
) : (ChatKeyboardState) -> ChatKeyboardState {
    override fun invoke(state: ChatKeyboardState): ChatKeyboardState {
        // Any other input box state is returned untouched. So a text update that arrives after the
        // mode changed is ignored.
        return if (state.inputBox is InputBoxState.TextInputState)
            state.copy(inputBox = InputBoxState.TextInputState(text, inputFocused))
        else
            state
    }
}
