/*
 * Instrument validation states coded 0 to 4, from unknown through expired.
 */
package app.common.codes

enum class WithdrawStatus(private val value: Int) {
    INSTRUMENTSTATUS_UNKNOWN(0),
    INSTRUMENTSTATUS_VALIDATING(1),
    INSTRUMENTSTATUS_VALID(2),
    INSTRUMENTSTATUS_INVALID(3),
    INSTRUMENTSTATUS_EXPIRE(4)
}
