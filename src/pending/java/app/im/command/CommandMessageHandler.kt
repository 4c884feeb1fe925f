/*
 * Routes a command message to the updater for its command type and tags the outcome with that
 * type. decodeCommand yields a Result. A decode failure or a null payload both give PARSE_FAILURE;
 * otherwise the chosen updater's update produces the ApiResult.
 */
package app.im.command

import com.bytedance.im.core.model.ApiResult
import com.bytedance.im.core.model.ErrorCode
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

class CommandMessageHandler(
    private val clientContext: ClientContext,
    private val logId: String
) : CommandProcessor {
    override fun process(messageBody: MessageBody): ApiResult {
        return decodeCommand(messageBody, clientContext).fold(
            onSuccess = { cmdMsg ->
                if (cmdMsg != null) {
                    // Types 1–4 and 6–8 have updaters; 5 and any other value give null, so no
                    // update runs.
                    val updater: CommandUpdater? = when (cmdMsg.commandType) {
                        1 -> MarkConvReadUpdater(clientContext, logId)
                        2 -> DeleteMessageUpdater(clientContext, logId)
                        3 -> DeleteConvUpdater(clientContext, logId)
                        4 -> ConvInfoUpdater(clientContext)
                        6 -> ConvCoreInfoUpdater(clientContext)
                        7 -> GroupMemberUpdater(clientContext)
                        8 -> MarkConvNoMoreUpdater(clientContext)
                        else -> null
                    }
                    val result = updater?.update(messageBody, cmdMsg)
                        ?: ApiResult.Error(ErrorCode.NOT_REGISTERED, "No updater for command type: ${cmdMsg.commandType}")
                    // The type goes into a different field for each variant; for example, type 5
                    // yields NOT_REGISTERED, which is an Error, so it is returned with
                    // subMessageType2 = 5.
                    when (result) {
                        is ApiResult.Error -> result.copy(subMessageType2 = cmdMsg.commandType)
                        is ApiResult.Success -> result.copy(subMessageType4 = cmdMsg.commandType)
                        is ApiResult.Pending -> result.copy(subMessageType3 = cmdMsg.commandType)
                    }
                } else {
                    ApiResult.Error(ErrorCode.PARSE_FAILURE, "Invalid command message")
                }
            },
            onFailure = { error ->
                ApiResult.Error(ErrorCode.PARSE_FAILURE, error.message)
            }
        )
    }
}
