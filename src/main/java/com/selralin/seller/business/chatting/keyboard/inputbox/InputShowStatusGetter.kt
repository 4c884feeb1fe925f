/*
 * Exposes the keyboard state's inputShowStatus property as a reusable getter function reference.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

internal val InputShowStatusGetter = ChatKeyboardState::inputShowStatus
