package app.codes

// 不可报名原因
enum class RegistrationIneligibleReason private constructor(private val value: Int) {
    /**
     * The codes run from 1 to 10, and each one names a reason registration is refused.
     */
    INELIGIBLE(1), // 不满足参与资格
    NOT_IN_DESIGNATED_SHOP(2), // 不在可报名店铺范围
    REGISTRATION_HAS_CLOSED(3), // 该店铺已经过了报名截止时间
    SHOP_NOT_ACTIVE(4), // 店铺已下架/不可用
    NOT_IN_REGISTRATION_DATE(5), // 不在报名日期中
    NOT_IN_DESIGNATED_CREATOR(6), // 不在可报名创作者范围
    NOT_ALLOW_REGISTER(7), // 该活动不允许报名
    NOT_ALLOW_REGISTER_ON_SELLER_APP(8), // 该赛事不允许在Seller App上报名
    NOT_BIND_ACCOUNT_ID(9), // 未绑定TT账号
    ALL_BIND_ACCOUNT_NOT_ALLOW_REGISTER(10) // 绑定的TT账号都不可用
}
