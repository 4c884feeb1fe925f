/*
 * Builds outgoing messages of several kinds for a conversation. Each public builder goes through
 * buildBasicMessage, which gets a message from the network client for the current user, applies
 * the kind's type and content, then copies the conversation's extras into it. The builder then
 * adds its own extras. Because each putAllExtras replaces keys already present, later additions
 * win over the conversation's extras.
 */
package app.conversation6

import app.conversation5.Conversation
import chat3.Message2
import com.bytedance.tts.pigeon.model.CardMessageExtra
import com.bytedance.tts.pigeon.model.EmoticonsMessageExtra
import com.bytedance.tts.pigeon.model.ImageMessageExtra as ImageMessageExtra2
import com.bytedance.tts.pigeon.model.OrderCardExtra
import com.bytedance.tts.pigeon.model.ProductCardExtra
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import gec.pigeon.GecPigeonHolder

fun Conversation.buildCardMessage(
    cardExtra: CardMessageExtra
): Message2 {
    return buildBasicMessage(
        this
    ) {
        // Card messages use type 10000, unlike the other builders here.
        applyCardDefaults()
    }.apply {
        // Card sub type and params go into localExtras, kept apart from extras. The card's own map
        // is then added to extras.
        putAllLocalExtras(
            hashMapOf(
                "t:card_sub_type" to cardExtra.cardSubType,
                "t:card_params" to cardExtra.cardParams,
            )
        )
        putAllExtras(cardExtra.toMap())
    }
}

private fun Message2.applyCardDefaults() {
    type = 10000
    content = "Share a card"
}

fun Conversation.buildEmoticonMessage(
    emoticonExt: EmoticonsMessageExtra
): Message2 {
    return buildBasicMessage(this) {
        applyGifDefaults()
    }.apply {
        putAllExtras(emoticonExt.toMap())
    }
}

private fun Message2.applyGifDefaults() {
    type = 1000
    content = "Send GIFs"
}

fun Conversation.buildImageMessage(
    imageExt: ImageMessageExtra2
): Message2 {
    return buildBasicMessage(this) {
        applyPhotoDefaults()
    }.apply {
        putAllExtras(imageExt.toMap())
    }
}

private fun Message2.applyPhotoDefaults() {
    type = 1000
    content = "Send photos"
}

fun Conversation.buildOrderCardMessage(
    orderCardExtra: OrderCardExtra
): Message2 {
    return buildBasicMessage(this) {
        applyOrderDefaults()
    }.apply {
        putAllExtras(orderCardExtra.toParamMap())
    }
}

private fun Message2.applyOrderDefaults() {
    type = 1000
    content = "Share order details"
}

fun Conversation.buildProductCardMessage(
    productCardExtra: ProductCardExtra
): Message2 {
    return buildBasicMessage(this) {
        applyProductDefaults()
    }.apply {
        putAllExtras(productCardExtra.toParamMap())
    }
}

private fun Message2.applyProductDefaults() {
    type = 1000
    content = "Share a product"
}

fun Conversation.buildRichTextMessage(
    text: String,
    contentExt: String,
    ext: Map<String, String> = emptyMap()
): Message2 {
    // The extras go in this order: text defaults, then the three rich-text keys, then ext. So ext
    // can override render_type or original_content.
    return buildTextMessage(text).apply {
        putAllExtras(
            mapOf(
                "render_type" to "rich_text",
                "raw_content_ext" to contentExt,
                "original_content" to text
            )
        )
        putAllExtras(ext)
    }
}

/**
 * isConfirmed adds is_confirmed = "1". Since ext is added last, an ext entry such as is_confirmed
 * = "0" replaces it.
 */
fun Conversation.buildTextMessage(
    text: String,
    isConfirmed: Boolean = false,
    ext: Map<String, String> = emptyMap()
): Message2 = buildBasicMessage(
    this
) {
    applyTextDefaults(text)
}.apply {
    putAllExtras(
        mapOf(
            "type" to "text",
            "sender_role" to "${GecPigeonHolder.gecPigeon.pigeonDepend.senderRole()}",
            "PIGEON_BIZ_TYPE" to "1",
            "original_content" to text
        )
    )
    if (isConfirmed) {
        putExtra("is_confirmed", "1")
    }
    putAllExtras(ext)
}

private fun Message2.applyTextDefaults(msg: String) {
    type = 1000
    content = msg
}

fun Conversation.buildVideoMessage(
    videoExtra: VideoMessageExtra
): Message2 {
    return buildBasicMessage(this) {
        applyVideoDefaults()
    }.apply {
        putAllExtras(videoExtra.toMap())
    }
}

private fun Message2.applyVideoDefaults() {
    type = 1000
    content = "[Video]"
}

/**
 * The receiver and pigeonConversation are the same conversation at every call here. The receiver
 * supplies the merged extras, and pigeonConversation is passed to buildMessage. block runs before
 * the merge and sets only type and content.
 */
private fun Conversation.buildBasicMessage(
    pigeonConversation: Conversation,
    block: Message2.() -> Unit
): Message2 {
    return GecPigeonHolder.gecPigeon.pigeonDepend.getNetworkClient()
            .buildMessage(
                GecPigeonHolder.gecPigeon.pigeonIMClient.getBridge().getUid(),
                GecPigeonHolder.gecPigeon.pigeonIMClient.getBridge().getSecUid(), pigeonConversation
            ).also(block)
        .also { it.mergeConversationExt(this) }
}

private fun Message2.mergeConversationExt(conversation: Conversation) {
    // Missing settings or extras merge nothing.
    putAllExtras(conversation.settings?.extras.orEmpty())
}

/** Adds [map] to the message's ext (a key already there takes the new value). */
private fun Message2.putAllExtras(map: Map<String, String>) {
    // Builds a new map and assigns it, rather than changing the old one in place.
    extras = extras + map
}

/**
 * Same replace-by-new-map merge as putAllExtras, applied to localExtras.
 */
private fun Message2.putAllLocalExtras(map: Map<String, String>) {
    localExtras = localExtras + map
}
