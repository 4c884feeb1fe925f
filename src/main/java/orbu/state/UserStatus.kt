/*
 * Enumerates user account statuses, each with a private integer code from 1 to 8.
 */
package orbu.state

enum class UserStatus(private val value: Int) {
    USER_WAITING_TO_BE_VERIFIED(1), USER_SEMI_BOUND(2), USER_PENDING(3),
    USER_FAILED(4), USER_ACTIVE(5), USER_ABNORMAL(6),
    USER_C2B_TRIAL_PERIOD(7), USER_C2B_SKIPPING(8)
}
