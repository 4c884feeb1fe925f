/*
 * Simulates one press of the delete key on the input view, so deletion goes through the view's own
 * backspace handling.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.KeyEvent

/**
 * 删除键
 */
internal class ChatInputAssemLClosure2(private val assem: ChatInputAssem) : () -> Unit {
    override fun invoke() {
        val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        // Down then up is sent, like a real key press.
        assem.inputView.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
        assem.inputView.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
    }
}
