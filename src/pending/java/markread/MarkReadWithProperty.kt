/*
 * Mark-read options that also send a property key and an idempotent id with the request.
 */
package markread

import com.bytedance.im.core.proto.MarkReadMessageType

import request.MarkReadRequest

class MarkReadWithProperty(
        override val markReadMessageType: MarkReadMessageType,
        override val targetReadIndex: Long,
        private val readPropertyIdempotentId: String,
        private val readPropertyKey: String
) : MarkReadConfig() {

    override fun apply(builder: MarkReadRequest.Builder) {
        // Base fields are written first, then the property fields are added.
        super.apply(builder)
        builder.idempotentId = readPropertyIdempotentId
        builder.propertyKey = readPropertyKey
    }
}
