package app.seller.enums

/**
 * Values run 1 to 7 in declaration order.
 */
enum class BalanceItemType(private val value: Int){
    PUBLICITY_PERIOD( 1),//公示期扣款
    ORDER( 2),//订单收入
    SETTLED_PAYMENT( 3),//结算扣款
    COMMISSION( 4),//佣金
    ADV_FEE( 5),//广告费
    FREEZE_WITHDRAWAL( 6),//冻结提现
    VIOLATION_POINTS( 7),//违规积分

}
