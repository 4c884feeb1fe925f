/*
 * Pairs each payment account state with a private integer code, from 1 to 4.
 */
package orbu.state

enum class AccountStatus(private val value: Int) {
    // 认证，待审核
    PAYMENT_VALIDATING(1),

    // 可以收钱
    PAYMENT_USABLE(2),

    // 不可收钱
    PAYMENT_UNUSABLE(3),

    // 过期
    PAYMENT_EXPIRED(4),
}
