/*
 * Replaces the keyboard state's image list with the list held at construction, applied as a
 * state-to-state function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard

import brireza.ImageMessage

internal class SetImageList (
    private val images: List<ImageMessage>
) : (KeyboardState) -> KeyboardState {
    override fun invoke(state: KeyboardState): KeyboardState {
        // Ignores the previous image list, so passing an empty list clears it.
        return state.copy(
            imageList = images,
        )
    }
}
