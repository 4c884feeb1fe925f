/*
 * A singleton selector that returns the keyboard state's rich image list, typed loosely as a
 * nullable list of any elements.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState

internal object RichImagesGetter : (KeyboardState) -> List<*>? {
  override fun invoke(state: KeyboardState): List<*>? {
    return state.richImages
  }
}
