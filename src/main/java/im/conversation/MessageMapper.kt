/*
 * Converts a MessageBody proto into an ImMessage, replacing missing values with zero, an empty
 * string or an empty map.
 */
package im.conversation

import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.r1_2
import com.bytedance.im.core.model.t0_2
import com.bytedance.im.core.proto.MessageBody

fun MessageBody.toImMessage(): ImMessage {
    val clientMessageId = ext?.get("s:client_message_id") ?: ""
    // Sender info is built only when a non-empty user profile map exists, and each absent key
    // becomes an empty string.
    val senderInfo: r1_2? = user_profile?.takeIf { it.isNotEmpty() }?.let {
        r1_2(
            it["s:protrait"] ?: "",
            it["s:nick_name"] ?: "",
            it["s:basic_ext_info"] ?: ""
        )
    }
    // This build's MessageBody carries no property lists, so a message has none.
    val propertyItemListMap: Map<String, List<t0_2>>? = null
    // Attachments start as an empty mutable list for every converted message.
    val attachmentList = arrayListOf<Attachment>()

    // uuid reads the client message id from ext and defaults to empty. source is always null, and
    // localExt is always a new empty map.
    return ImMessage(
        orderIndex = order_in_conversation ?: 0L,
        msgId = server_message_id ?: 0L,
        msgType = message_type ?: 0,
        conversationId = conversation_id ?: "",
        conversationShortId = conversation_short_id ?: 0L,
        conversationType = conversation_type ?: 0,
        uuid = ext?.get("s:client_message_id") ?: "",
        sender = sender ?: 0L,
        createdAt = create_time ?: 0L,
        content = content ?: "",
        contentPB = content_pb,
        scene = scene,
        source = null,
        index = index_in_conversation ?: 0L,
        indexInConversationV2 = index_in_conversation_v2 ?: 0L,
        version = version ?: 0L,
        svrStatus = status ?: 0,
        ext = ext ?: mutableMapOf(),
        localExt = mutableMapOf(),
        secSender = sec_sender ?: "",
        ttl = ttl ?: 0L,
        propertyItemListMap = propertyItemListMap,
        attachments = attachmentList,
        senderInfo = senderInfo,
        rawMessage = this
    )
}
