/*
 * Replays one delete key press and release on the assem's input field.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.view.KeyEvent

// 模拟一次删除键的按下与抬起
internal class BackspaceKeyAction(private val assem: ChatInputAssem) : () -> Unit {
    override fun invoke() {
        val keyCode = KeyEvent.KEYCODE_DEL
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val keyEventUp = KeyEvent(KeyEvent.ACTION_UP, keyCode)
        // The down event is sent before the up event so the field receives a complete key press.
        assem.etInput.onKeyDown(keyCode, keyEventDown)
        assem.etInput.onKeyUp(keyCode, keyEventUp)
    }
}
