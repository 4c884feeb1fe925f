package com.selralin.seller.business.chatting.keyboard

/**
 * A null panel is always set as is and never toggles.
 */
internal class TogglePanelReducer(private val panel: ChatPanel?) : (ChatKeyboardState) -> ChatKeyboardState {
    override fun invoke(state: ChatKeyboardState): ChatKeyboardState {
        // Selecting the panel that is already open switches back to the keyboard
        return if (panel != null && panel == state.panel) {
            state.copy(panel = ChatPanel.KEYBOARD)
        } else {
            state.copy(panel = panel)
        }
    }
}
