/*
 * Refreshes the assem's input box from the keyboard view model's current input state, passing the
 * conversation view model's translation prefetch as a function reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.jvm.internal.Lambda

internal class ChatInputAssemV2IClosure(internal val assem: ChatInputAssemV2) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        assem.updateInputState(
            assem.keyboardViewModel.currentState().inputState,
            assem.conversationViewModel::preFetchTranslationForInputBox
        )
    }
}
