/*
 * Wraps the view model's preFetchTranslationForInputBox as a two-argument function, passing the
 * text and style through as given.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel

internal class TranslationPrefetchRef(
    private val receiver: ConversationDetailViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(text: String, style: String) {
        receiver.preFetchTranslationForInputBox(text, style)
    }
}
