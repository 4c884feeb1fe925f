package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

/**
 * Reducer for the open panel. A null panel is stored as given, so it never toggles back to
 * KEYBOARD.
 */
internal class SetKeyboardType (
    private val panel: KeyboardPanel?
) : (KeyboardState) -> KeyboardState {
    /**
     * Picking the same non-null panel twice yields KEYBOARD rather than closing the panel.
     */
    override fun invoke(state: KeyboardState): KeyboardState {
        // Selecting the panel that is already open switches back to the keyboard
        return if (panel != null && panel == state.keyboardPanel) {
            state.copy(
                keyboardPanel = KeyboardPanel.KEYBOARD,
            )
        } else {
            state.copy(
                keyboardPanel = panel,
            )
        }
    }
}
