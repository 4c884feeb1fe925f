package app.conversation3

/** 消息请求过滤类型 */
enum class MessageRequestFilter {
    /** 全部显示 */
    ALL,
    /** 不显示消息请求 */
    NONE_MESSAGE_REQUEST,
    /** 仅显示消息请求 */
    ONLY_MESSAGE_REQUEST,
}
