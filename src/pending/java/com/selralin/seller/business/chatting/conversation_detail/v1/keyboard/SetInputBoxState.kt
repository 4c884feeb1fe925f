/*
 * Reducer replacing the whole input box of the keyboard state with the given InputBoxState,
 * whatever form the previous box had.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputBoxState

internal class SetInputBoxState(
    private val inputBox: InputBoxState
) : (KeyboardState) -> KeyboardState {
    override fun invoke(origin: KeyboardState): KeyboardState {
        return origin.copy(inputBox = inputBox)
    }
}
