package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

/**
 * insert text
 */
internal class ChatInputAssemLClosure(private val assem: ChatInputAssem) : (String) -> Unit {
    /**
     * Inserts at the current cursor position; if nothing is selected or focused, selectionStart
     * decides where the text lands.
     */
    override fun invoke(it: String) {
        assem.inputView.text?.insert(assem.inputView.selectionStart, it)
    }
}
