/*
 * Names the two pairs of stores that are compared, each with the title that events report.
 */
package im.repair.consistency

enum class CheckType(val title: String) {
    MESSAGE_VS_CONVERSATION("message_vs_conversation"), // 消息表vs会话表
    CONVERSATION_VS_CONVERSATION_CACHE("conversation_vs_conversation_cache") // 会话表 vs 会话缓存
}
