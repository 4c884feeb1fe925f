/*
 * Contract for applying a decoded command payload to local state, returning an ApiResult.
 */
package app.im.command

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.proto.MessageBody

interface CommandUpdater {
    fun update(
        messageBody: MessageBody,
        cmdMsg: CommandPayload
    ): ApiResult
}
