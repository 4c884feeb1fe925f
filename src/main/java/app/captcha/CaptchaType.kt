package app.captcha

/**
 * 验证码类型：
 */
enum class CaptchaType
/**
 * 构造函数
 * @param value 枚举值
 */(
    /**
     * 枚举值（变量）
     */
    val value: Int
) {
    // Each entry carries a fixed value, independent of its declaration order.
    POPCAPTCHA_V2(0),
    POPCAPTCHA(1),
    MELVEREN_INTERCEPTOR(2);
}
