/*
 * Selector that reads the nullable inputShowStatus from a KeyboardState. It can be passed wherever
 * a (KeyboardState) -> InputShowStatus? function is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

internal object InputShowStatusGetter : (KeyboardState) -> InputShowStatus? {
    override fun invoke(state: KeyboardState): InputShowStatus? {
        return state.inputShowStatus
    }
}
