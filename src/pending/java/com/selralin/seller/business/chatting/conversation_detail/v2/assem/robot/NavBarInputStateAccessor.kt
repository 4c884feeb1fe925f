/*
 * Selects the inputState field from a KeyboardState, so callers can observe only the input part.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputStateV2

internal object NavBarInputStateAccessor : Function1<KeyboardState, InputStateV2> {
    override fun invoke(state: KeyboardState): InputStateV2 {
        return state.inputState
    }
}
