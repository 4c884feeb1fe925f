/*
 * Lets callers hold the builder as a plain six-argument function. The call is forwarded to
 * handleCommand, with the stored client inserted as the second argument after the message body.
 */
package im.bridge2

import app.im.command.handleCommand
import com.bytedance.im.core.internal.utils.CursorChainType
import im.client.ClientContext
import im.client.Result
import com.bytedance.im.core.proto.MessageBody

/**
 * 链式消息构建器
 *
 * 将消息体及参数连同 client 交给 handleCommand, 返回其结果
 */
internal class ChainBodyBuilder(
    val client: ClientContext
) : (MessageBody, Int, String, Int, CursorChainType, Long) -> Result {
    override operator fun invoke(
        body: MessageBody,
        messageType: Int,
        logId: String,
        subMessageType: Int,
        chainType: CursorChainType,
        timestamp: Long
    ): Result = buildChain(body, messageType, logId, subMessageType, chainType, timestamp)

    /**
     * The arguments are passed in the same order they arrive, with client placed between body and
     * messageType. The helper's Result comes back unchanged.
     */
    fun buildChain(
        body: MessageBody,
        messageType: Int,
        logId: String,
        subMessageType: Int,
        chainType: CursorChainType,
        timestamp: Long
    ): Result {
        // handleCommand: 基于 client 创建链式 Result
        val result = handleCommand(
            body, client, messageType, logId, subMessageType, chainType, timestamp
        )
        return result
    }
}
