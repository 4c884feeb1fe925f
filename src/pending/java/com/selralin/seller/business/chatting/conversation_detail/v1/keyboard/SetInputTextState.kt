/*
 * Reducer setting the input text and its enabled flag, but only while the input box is in its Text
 * form.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputBoxState

internal class SetInputTextState(
    private val text: CharSequence,
    private val enabled: Boolean
) : (KeyboardState) -> KeyboardState {
    override fun invoke(origin: KeyboardState): KeyboardState {
        return if (origin.inputBox is InputBoxState.Text) {
            origin.copy(inputBox = InputBoxState.Text(text, enabled))
        } else {
            // Any other input box form returns the same state object, so the update is dropped
            // rather than switching the box to Text.
            origin
        }
    }
}
