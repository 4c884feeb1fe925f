package app.im.command

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.proto.MessageBody

/**
 * Applies one command message (the server's instruction carried as a message body) to local state.
 */
interface CommandProcessor {
    fun process(messageBody: MessageBody): ApiResult
}
