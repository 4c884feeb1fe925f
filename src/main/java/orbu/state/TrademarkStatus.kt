package orbu.state

/**
 * Codes 1 to 5 in order; ordinal is code minus one.
 */
enum class TrademarkStatus(private val value: Int) {
    TRADEMARK_PENDING(1), //待审核

    TRADEMARK_APPROVED(2), //审核通过

    TRADEMARK_REJECTED(3), //审核未通过

    TRADEMARK_EXPIRED(4), //品牌过期

    TRADEMARK_WAIT_ALGORITHM(5), //算法干涉中
}
