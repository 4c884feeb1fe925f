/*
 * Binds a client to StatusMessages.handle so the handler can be passed around as a function taking
 * body, type, variant, log id, chain type and timestamp.
 */
package im.bridge2

import app.im.command.StatusMessages
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.model.ApiResult
import im.client.ClientContext
import com.bytedance.im.core.proto.MessageBody

/**
 * 链式 ApiResult 构建器
 *
 * 交给 StatusMessages.handle 处理, 返回 ApiResult
 */
internal class ChainResultPairBuilder(
    val client: ClientContext
) : (MessageBody, Int, Int, String, CursorChainType, Long) -> ApiResult {
    override operator fun invoke(
        body: MessageBody,
        messageType: Int,
        variantId: Int,
        logId: String,
        chainType: CursorChainType,
        timestamp: Long
    ): ApiResult = buildChainResultPair(body, messageType, variantId, logId, chainType, timestamp)

    /**
     * Here variantId precedes logId, and that order is kept when calling the helper. Swapping them
     * would type-check only if both had the same type, so keep the order aligned with the function
     * type.
     */
    fun buildChainResultPair(
        body: MessageBody,
        messageType: Int,
        variantId: Int,
        logId: String,
        chainType: CursorChainType,
        timestamp: Long
    ): ApiResult {
        return StatusMessages.handle(
            body, client, messageType, variantId, logId, chainType, timestamp
        )
    }
}
