/*
 * Forwards the content and attachments strings to the conversation view model's sendMessage,
 * together with the images and listener captured when the lambda was built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.selralin.seller.business.pigeon.service.model.ImageAttachment

class SendImagesLambda(
    private val v: ChatInputAssemV2,
    private val images: List<ImageAttachment>?,
    private val listener: MessageSendListener
) : (String, String) -> Unit {
    override fun invoke(content: String, attachments: String) {
        v.getConversationViewModel().sendMessage(content, attachments, images, listener)
    }
}
