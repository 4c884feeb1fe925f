package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

internal class ToggleKeyboardTypeState(
    private val panel: KeyboardPanelListener?
) : (KeyboardState) -> KeyboardState {
    override fun invoke(old: KeyboardState): KeyboardState {
        // Selecting the panel that is already open switches back to the keyboard
        if (panel != null && panel == old.panel) {
            return old.copy(panel = KeyboardPanelListener.KEYBOARD)
        }
        return old.copy(panel = panel)
    }
}
