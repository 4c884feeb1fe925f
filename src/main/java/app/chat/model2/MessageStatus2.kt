/*
 * Codes run 0 to 4; AVAILABLE is 0 and the other four are unavailable states.
 */
package app.chat.model2

/// 消息的状态（例如：已撤回、已删除...）
enum class MessageStatus2(private val value: Int) {
    AVAILABLE(0),
    NOT_EXIST(1),
    INVISIBLE(2),
    RECALLED(3),
    DELETED(4);
}
