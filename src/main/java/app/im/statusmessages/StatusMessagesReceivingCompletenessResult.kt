/*
 * Collected messages, number of pages requested, and the last response's log id.
 */
package app.im.statusmessages

import com.bytedance.im.core.proto.MessageBody

data class StatusMessagesReceivingCompletenessResult(
    val messages: List<MessageBody> ,
    val pageCount: Int,
    val lastLogId: String = ""
)
