package com.selralin.seller.business.chatting.keyboard.inputbox

internal class InsertTextAction(private val assem: ChatInputAssem) : (String) -> Unit {
    override fun invoke(text: String) {
        // Inserts at the selection start; if text is null nothing is inserted.
        assem.etInput.text?.insert(assem.etInput.selectionStart, text)
    }
}
