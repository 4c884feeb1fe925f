/*
 * Splits activity into trading, coded 1, and everything else, coded 2.
 */
package app.common.codes

enum class TradingType(private val value: Int) {
    TRADING(1),
    OTHER(2)
}
