/*
 * Exposes handleCommandWithErrorReporting as a six-argument function value bound to one client.
 * Both invoke and buildChainResult produce the same ApiResult, so either entry point can be used.
 */
package im.bridge2

import app.im.command.handleCommandWithErrorReporting
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 链式结果构建器
 *
 * 交给 handleCommandWithErrorReporting 处理, 返回 ApiResult
 */
internal class ChainResultBuilder(
    val client: ClientContext
) : (MessageBody, Int, String, Int, CursorChainType, Long) -> ApiResult {
    override operator fun invoke(
        body: MessageBody,
        messageType: Int,
        logId: String,
        variantId: Int,
        chainType: CursorChainType,
        timestamp: Long
    ): ApiResult = buildChainResult(body, messageType, logId, variantId, chainType, timestamp)

    /**
     * In this builder logId comes before variantId, which is the reverse of
     * ChainResultPairBuilder. Callers that switch between the two must reorder these arguments.
     */
    fun buildChainResult(
        body: MessageBody,
        messageType: Int,
        logId: String,
        variantId: Int,
        chainType: CursorChainType,
        timestamp: Long
    ): ApiResult {
        return handleCommandWithErrorReporting(
            body, client, messageType, logId, variantId, chainType, timestamp
        )
    }
}
