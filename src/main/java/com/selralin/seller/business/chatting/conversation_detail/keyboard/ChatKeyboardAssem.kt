/*
 * Fills the chat keyboard layout with child assems once its view is created: an input box and a
 * bottom button panel, each bound to its own container id, plus a JS card added without a
 * container. Each child is set up by a small builder extension called from one assemble block.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import android.view.View
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.UIContentBuilder
import com.bytedance.assem.arch.core.AssemBuilder
import com.bytedance.assem.arch.view.UISlotAssem
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.ChatInputAssem
import com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.ChatBottomPannelAssem
import com.selralin.seller.business.chatting.conversation_detail.keyboard.tool.JsCardAssem
import com.bytedance.assem.arch.extensions.assemble
import app.resources4.LayoutIds
import app.res.R

class ChatKeyboardAssem : UISlotAssem() {
    override fun getLayoutId(): Int {
        return LayoutIds.chatKeyboard
    }

    override fun onViewCreated(view: View) {
        // Runs in onViewCreated, after the layout from getLayoutId is in place.
        assemble {
            assembleChatKeyboard()
        }
    }

    private fun Assembler.assembleChatKeyboard() {
        uiContentAssem(this@ChatKeyboardAssem) { assembleChatInput() } // 输入框
        uiContentAssem(this@ChatKeyboardAssem) { assembleBottomPannel() } // 底部按钮面板

        // Added through assem instead of uiContentAssem and given no containerId, so it takes no
        // container in this layout.
        assem(this@ChatKeyboardAssem) { assembleJsCard() } // JS卡片
    }

    private fun UIContentBuilder.assembleChatInput() {
        containerId(R.id.chat_input_container)
        assemClass(ChatInputAssem::class)
    }

    private fun UIContentBuilder.assembleBottomPannel() {
        containerId(R.id.chat_bottom_panel_container)
        assemClass(ChatBottomPannelAssem::class)
    }

    private fun AssemBuilder.assembleJsCard() {
        assemClass = JsCardAssem::class
    }
}
