package app.session

/**
 * 会话级事件枚举，仅用于语义区分，不携带业务负载。
 */
enum class SessionEvent {
    /** 冷启动。 */
    COLD_BOOT,

    /** 登录之后。 */
    LOGIN,

    /** 登出之后。 */
    LOGOUT,

    /** 账户切换之后。 */
    SWITCH_ACCOUNT
}
