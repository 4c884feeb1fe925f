package com.bytedance.im.core.model

/**
 * Reads the parts of a one-to-one conversation id, "inbox:type:uid:uid" (for example "0:1:42:7").
 */
object ConversationIdHelper {

    /**
     * The uid in [conversationId] that is not [selfUid]; -1 when the id holds no two uids or neither
     * is the user's.
     */
    @JvmStatic
    fun getPeerUid(conversationId: String?, selfUid: Long): Long {
        val parts = conversationId?.split(":") ?: return -1L
        if (parts.size < 4) return -1L
        val first = parts[parts.size - 2].toLongOrNull() ?: return -1L
        val second = parts[parts.size - 1].toLongOrNull() ?: return -1L
        return when (selfUid) {
            first -> second
            second -> first
            else -> -1L
        }
    }
}
