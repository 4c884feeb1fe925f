/*
 * Wraps StatusMessages.handleSafely as a six-argument function value tied to one client. It takes
 * the same parameter order as ChainResultPairBuilder but returns a Pair of CommandResult and
 * String rather than an ApiResult.
 */
package im.bridge2

import app.im.command.CommandResult
import app.im.command.StatusMessages
import com.bytedance.im.core.internal.utils.CursorChainType
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 链式结果构建器 (Pair 变体)
 *
 * 交给 StatusMessages.handleSafely 处理, 返回 Pair<CommandResult, String>
 */
internal class PairChainBuilder(
    val client: ClientContext
) : (MessageBody, Int, Int, String, CursorChainType, Long) -> Pair<CommandResult, String> {
    override operator fun invoke(
        body: MessageBody,
        messageType: Int,
        variantId: Int,
        logId: String,
        chainType: CursorChainType,
        timestamp: Long
    ): Pair<CommandResult, String> = buildChainPair(body, messageType, variantId, logId, chainType, timestamp)

    /**
     * Client is inserted after body, and the remaining arguments keep the variantId-before-logId
     * order of the function type.
     */
    fun buildChainPair(
        body: MessageBody,
        messageType: Int,
        variantId: Int,
        logId: String,
        chainType: CursorChainType,
        timestamp: Long
    ): Pair<CommandResult, String> {
        val result = StatusMessages.handleSafely(
            body, client, messageType, variantId, logId, chainType, timestamp
        )
        // The Pair from handleSafely is returned as is, with no inspection of either component
        // here.
        return result
    }
}
