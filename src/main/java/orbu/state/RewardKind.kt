package orbu.state

/**
 * Codes 10 and 12 have no entry, and PromoteDiscount jumps to 101.
 */
enum class RewardKind(private val value: Int) {
    Achievement(1), //达成

    PromoteCard(2), //升级卡

    CommissionDiscount(3), //佣金折扣

    FreeShipping(4), //包邮

    Group(5), //节点授权

    EcommercePermission(6), //个人电商权限

    Voucher(7), //优惠券

    AM1V1(8), //AM-1v1

    AdCredit(9), //广告金

    TrafficCard(11),

    Cash(13), //现金

    PromoteDiscount(101), //升级折扣
}
