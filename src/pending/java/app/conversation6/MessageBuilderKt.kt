package app.conversation6

import conversation.Conversation
import message.Message2
import im.message.CardMessageExtra
import im.message.EmoticonsMessageExtra
import im.message.ImageMessageExtra2
import im.message.OrderCardExtra
import im.message.ProductCardExtra
import im.message.VideoMessageExtra
import gec.pigeon.GecPigeonHolder

fun Conversation.buildCardMessage(
    cardExtra: CardMessageExtra
): Message2 {
    // Order matters: type and content are set first, then the caller-supplied ext, with the
    // conversation ext merged by buildBasicMessage before that.
    return buildBasicMessage(
        this
    ) {
        applyCardDefaults()
    }.apply {
        // Sub type and params go only into the local ext map, while the full card extra goes into
        // the shared ext map.
        localExtMap().putAll(
            hashMapOf(
                "t:card_sub_type" to cardExtra.cardSubType,
                "t:card_params" to cardExtra.cardParams,
            )
        )
        extMap().putAll(cardExtra.toMap())
    }
}

private fun Message2.applyCardDefaults() {
    // Card messages use type 10000; every other builder here uses type 1000.
    setMsgType(10000)
    setContent("Share a card")
}

fun Conversation.buildEmoticonMessage(
    emoticonExt: EmoticonsMessageExtra
): Message2 {
    return buildBasicMessage(this) {
        applyGifDefaults()
    }.apply {
        extMap().putAll(emoticonExt.toMap())
    }
}

private fun Message2.applyGifDefaults() {
    setMsgType(1000)
    setContent("Send GIFs")
}

fun Conversation.buildImageMessage(
    imageExt: ImageMessageExtra2
): Message2 {
    return buildBasicMessage(this) {
        applyPhotoDefaults()
    }.apply {
        extMap().putAll(imageExt.toMap())
    }
}

private fun Message2.applyPhotoDefaults() {
    setMsgType(1000)
    setContent("Send photos")
}

fun Conversation.buildOrderCardMessage(
    orderCardExtra: OrderCardExtra
): Message2 {
    return buildBasicMessage(this) {
        applyOrderDefaults()
    }.apply {
        extMap().putAll(orderCardExtra.toMap())
    }
}

private fun Message2.applyOrderDefaults() {
    setMsgType(1000)
    setContent("Share order details")
}

fun Conversation.buildProductCardMessage(
    productCardExtra: ProductCardExtra
): Message2 {
    return buildBasicMessage(this) {
        applyProductDefaults()
    }.apply {
        extMap().putAll(productCardExtra.toMap())
    }
}

private fun Message2.applyProductDefaults() {
    setMsgType(1000)
    setContent("Share a product")
}

fun Conversation.buildRichTextMessage(
    text: String,
    contentExt: String,
    ext: Map<String, String> = emptyMap()
): Message2 {
    // Uses the plain text message as a base and then overrides its "original_content" with the
    // same text, together with the rich-text markers.
    return buildTextMessage(text).apply {
        extMap().putAll(
            mapOf(
                "render_type" to "rich_text",
                "raw_content_ext" to contentExt,
                "original_content" to text
            )
        )
        // The caller's ext is applied last, so it can overwrite render_type and the other keys set
        // just above.
        extMap().putAll(ext)
    }
}

fun Conversation.buildTextMessage(
    text: String,
    isConfirmed: Boolean = false,
    ext: Map<String, String> = emptyMap()
): Message2 = buildBasicMessage(
    this
) {
    applyTextDefaults(text)
}.apply {
    // These keys overwrite any matching keys from the conversation ext merged in
    // buildBasicMessage.
    extMap().putAll(
        mapOf(
            "type" to "text",
            "sender_role" to "${GecPigeonHolder.gecPigeon.pigeonDepend.messageDepend().getSenderRole()}",
            "PIGEON_BIZ_TYPE" to "1",
            "original_content" to text
        )
    )
    if (isConfirmed) {
        putExtra("is_confirmed", "1")
    }
    // The caller's ext is applied last and takes precedence over all the defaults above.
    extMap().putAll(ext)
}

private fun Message2.applyTextDefaults(msg: String) {
    setMsgType(1000)
    setContent(msg)
}

fun Conversation.buildVideoMessage(
    videoExtra: VideoMessageExtra
): Message2 {
    return buildBasicMessage(this) {
        applyVideoDefaults()
    }.apply {
        extMap().putAll(videoExtra.toMap())
    }
}

private fun Message2.applyVideoDefaults() {
    setMsgType(1000)
    setContent("[Video]")
}

private fun Conversation.buildBasicMessage(
    pigeonConversation: Conversation,
    block: Message2.() -> Unit
): Message2 {
    // The conversation is given both as the receiver and as pigeonConversation. The factory uses
    // the argument, while the ext is merged from the receiver. The conversation ext is merged
    // after block runs, so it can overwrite keys that block set.
    return GecPigeonHolder.gecPigeon.pigeonDepend.messageFactory()
            .createMessage(
                GecPigeonHolder.gecPigeon.pigeonIMClient.currentUser().userId(),
                GecPigeonHolder.gecPigeon.pigeonIMClient.currentUser().secUid, pigeonConversation
            ).also(block)
        .also { it.mergeConversationExt(this) }
}

private fun Message2.mergeConversationExt(conversation: Conversation) {
    extMap().putAll(GecPigeonHolder.gecPigeon.pigeonDepend.messageDepend().getConversationExt(conversation))
}
