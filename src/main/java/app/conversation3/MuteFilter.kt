package app.conversation3

/** 静音标志 */
enum class MuteFilter {
    /** 全部显示 */
    ALL,
    /** 只显示未静音 */
    UNMUTE,
    /** 只显示已静音 */
    MUTE,
}
