/*
 * Reducer returning a copy of the keyboard state whose image list is replaced by the given images,
 * with other fields unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard

import brireza.ImageMessage

internal class SetImageListState(
    private val images: List<ImageMessage>
) : (KeyboardState) -> KeyboardState {
    override fun invoke(old: KeyboardState): KeyboardState {
        return old.copy(
            images = images
        )
    }
}
