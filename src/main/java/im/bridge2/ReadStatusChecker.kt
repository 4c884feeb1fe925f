package im.bridge2

import im.client.ClientContext

/**
 * 消息已读状态检查器
 *
 * 委托给 ClientContext 的 readStatusStore 判断消息在指定会话中是否已读
 */
internal class ReadStatusChecker(
    val client: ClientContext
) : (String, String, String) -> Boolean {
    /**
     * The checker adds no caching or logic. Each call queries readStatusStore directly.
     */
    override fun invoke(msgUuid: String, convId: String, region: String): Boolean {
        // 桥接 ClientContext 的已读状态查询结果
        return client.storage.readReceiptHandler.isRead(msgUuid, convId, region)
    }
}
