/*
 * Sets the keyboard state's input show status to a fixed value given at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

internal class SetStateImmediate (
    private val inputShowStatus: InputShowStatus
) : (KeyboardState) -> KeyboardState {
    override fun invoke(state: KeyboardState): KeyboardState {
        // Runs whatever the current status is, with no check against it.
        return state.copy(
            inputShowStatus = inputShowStatus,
        )
    }
}
