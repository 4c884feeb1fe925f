/*
 * Kinds of trade detail record, each with an integer code, where 0 marks an unknown kind.
 */
package app.common.codes

enum class TradeDetailType(private val value: Int) {
    TRADEDETAILTYPE_UNKNOWN(0),
    TRADEDETAILTYPE_WITHDRAW(1),
    TRADEDETAILTYPE_SETTLE(2),
    TRADEDETAILTYPE_TRANSFER(3),
    TRADEDETAILTYPE_REVERSE(4),
    TRADEDETAILTYPE_PolicyViolationDeduction(5);
}
