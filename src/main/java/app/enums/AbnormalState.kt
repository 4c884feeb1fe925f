/*
 * Four states, numbered 1 to 4: normal, abnormal, on hold and other.
 */
package app.enums

enum class AbnormalState(private val value: Int) {
    NORMAL(1),
    ABNORMAL(2),
    ON_HOLD(3),
    OTHER(4)
}
