/*
 * Exposes the keyboard state's richImages property as a reusable getter function reference.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

internal val RichImagesGetter = ChatKeyboardState::richImages
