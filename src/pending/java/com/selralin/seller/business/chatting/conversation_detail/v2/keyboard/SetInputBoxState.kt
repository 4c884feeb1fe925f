/*
 * Sets the keyboard state's input box state to the value held at construction, applied as a
 * state-to-state reducer.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputBoxState

internal class SetInputBoxState (
    private val inputBoxState: InputBoxState
) : (KeyboardState) -> KeyboardState {
    /**
     * The incoming input box state is discarded rather than merged with the new one.
     */
    override fun invoke(state: KeyboardState): KeyboardState {
        return state.copy(
            inputBoxState = inputBoxState,
        )
    }
}
