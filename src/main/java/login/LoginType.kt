package login

/**
 * 登录方式类型
 */
enum class LoginType {
    /**
     * Each constant names one way of signing in; compare by constant, not by position.
     */
    LOGIN_WITH_CODE,

    LOGIN_WITH_EMAIL,

    LOGIN_WITH_PHONE_NUMBER,
}
