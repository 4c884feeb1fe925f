/*
 * Reducer that copies the keyboard state with the given show status, leaving every other field
 * unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

internal class SetKeyboardStateReducer(
    private val showStatus: InputShowStatus,
) : (KeyboardState) -> KeyboardState {
    override fun invoke(state: KeyboardState): KeyboardState {
        return state.copy(showStatus = showStatus)
    }

}
