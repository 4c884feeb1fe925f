package messagerequest

import app.message.request.MessageRequestType

/**
 * The message requests the manager holds, by kind, and the latest last message index of the
 * requests that are not risky (-1 when there is none).
 */
data class MessageRequestData(
    val typeInfoMap: Map<MessageRequestType, MessageRequestTypeInfo>,
    val maxIndexTimeStamp: Long
)
