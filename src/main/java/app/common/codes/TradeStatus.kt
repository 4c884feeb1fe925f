/*
 * Trade lifecycle states coded 0 to 5, with 0 standing for unknown.
 */
package app.common.codes

enum class TradeStatus(private val value: Int) {
    TRADESTATUS_UNKNOWN(0),
    TRADESTATUS_INIT(1),
    TRADESTATUS_PROCESSING(2),
    TRADESTATUS_SUCCESS(3),
    TRADESTATUS_FAILED(4),
    TRADESTATUS_REVERSE(5);
}
