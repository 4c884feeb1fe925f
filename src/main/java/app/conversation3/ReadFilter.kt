package app.conversation3

/** 已读标志 */
enum class ReadFilter {
    /** 全部显示 */
    ALL,
    /** 只显示未读 */
    UNREAD,
    /** 只显示已读 */
    READ,
}
