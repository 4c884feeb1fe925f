/*
 * Keyboard state reducer that replaces a text input box with a new TextInputState holding text and
 * flag; any other input box state is returned unchanged, so the text is dropped.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputBoxState

internal class SetInputTextState(
    private val text: CharSequence,
    private val flag: Boolean,
) : (KeyboardState) -> KeyboardState {
    override fun invoke(state: KeyboardState): KeyboardState {
        return applyInputState(state)
    }

    fun applyInputState(state: KeyboardState): KeyboardState {
        return if (state.inputBox is InputBoxState.TextInputState) {
            state.copy(inputBox = InputBoxState.TextInputState(text, flag))
        } else state
    }
}
