/*
 * Reducer that replaces the whole image list in the keyboard state and leaves every other field
 * unchanged.
 */
package com.selralin.seller.business.chatting.keyboard

import brireza.ImageMessage

internal class SetImagesReducer(private val images: List<ImageMessage>) : (ChatKeyboardState) -> ChatKeyboardState {
    override fun invoke(state: ChatKeyboardState): ChatKeyboardState {
        return state.copy(images = images)
    }
}
