/*
 * Selector that returns the panel field of a KeyboardState, or null when the state holds none, for
 * use as a plain function value.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.Panel

internal object PanelGetter : (KeyboardState) -> Panel? {
    override fun invoke(state: KeyboardState): Panel? {
        return state.panel
    }
}
