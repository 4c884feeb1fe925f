/*
 * Selector that returns the inputState field of a given KeyboardState, for use as a
 * (KeyboardState) -> InputState function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

internal object InputStateGetter : (KeyboardState) -> InputState {
    override fun invoke(state: KeyboardState): InputState {
        return state.inputState
    }
}
