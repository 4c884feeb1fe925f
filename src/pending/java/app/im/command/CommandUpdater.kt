package app.im.command

import com.bytedance.im.core.model.ApiResult
import app.protocol.MessageBody

/**
 * Applies one decoded command to local state and reports the outcome as an ApiResult.
 */
interface CommandUpdater {
    fun update(
        messageBody: MessageBody,
        cmdMsg: CommandPayload
    ): ApiResult
}
