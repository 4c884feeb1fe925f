/*
 * Options for a mark-read request. apply copies the message type and target read index onto the
 * builder, and subclasses may add more.
 */
package markread

import com.bytedance.im.core.proto.MarkReadMessageType

import request.MarkReadRequest

sealed class MarkReadConfig {

    abstract val markReadMessageType: MarkReadMessageType

    abstract val targetReadIndex: Long

    open fun apply(builder: MarkReadRequest.Builder) {
        builder.messageType = markReadMessageType
        builder.targetReadIndex = targetReadIndex
    }
}
