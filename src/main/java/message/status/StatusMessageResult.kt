/*
 * Holds the outcome of sending one message as an immutable record. The Factory companion builds it
 * with id fixed at -1 and with the timestamps read from the clock unless the caller supplies them.
 */
package message.status

/**
 * 发消息状态结果
 */
data class StatusMessageResult(
    val id: Int,         // 发送状态 ID, 默认值为 -1
    val cursor: Long,
    val serverMessageId: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val processResult: Int,
    val inboxType: Int,
    val chainType: Int,
    val subErrorCode: String,
    val conversationId: String,
    val messageId: String,
    val messageType: String,
    val subMessageType: Int,
    val duration: Long,
    val logId: String,
    val errorMsg: String,
    val msgSource: Int,
    val errorCode: String

) {
    companion object Factory {
        /**
         * Takes every field except id. createdAt and updatedAt come last and have defaults, so
         * callers can omit them or pass them by name. Each default calls
         * System.currentTimeMillis() separately, so the two values may differ by a millisecond.
         */
        fun create(
            cursor: Long,
            serverMessageId: Long,
            processResult: Int,
            inboxType: Int,
            chainType: Int,
            subErrorCode: String,
            conversationId: String,
            messageId: String,
            messageType: String,
            subMessageType: Int,
            duration: Long,
            logId: String,
            errorMsg: String,
            msgSource: Int,
            errorCode: String,
            createdAt: Long = System.currentTimeMillis(),
            updatedAt: Long = System.currentTimeMillis(),
        ): StatusMessageResult {
            // Arguments are passed by position in the constructor's order, which differs from
            // create's: createdAt and updatedAt move to fourth and fifth place. Reordering the
            // constructor's Long or String parameters would silently swap values of the same type.
            return StatusMessageResult(
                -1,
                cursor,
                serverMessageId,
                createdAt,
                updatedAt,
                processResult,
                inboxType,
                chainType,
                subErrorCode,
                conversationId,
                messageId,
                messageType,
                subMessageType,
                duration,
                logId,
                errorMsg,
                msgSource,
                errorCode,
            )
        }
    }
}
