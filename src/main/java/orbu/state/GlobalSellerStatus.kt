package orbu.state

/**
 * Codes 0 to 7 equal ordinals and mirror ShopStatus, e.g. GLOBAL_SELLER_ACTIVE and SHOP_ACTIVE are
 * both 2.
 */
enum class GlobalSellerStatus(val value: Int) {

    //新建
    GLOBAL_SELLER_NEW_CREATE(0),

    //待审核
    GLOBAL_SELLER_PENDING(1),

    //审核通过(店铺正常)
    GLOBAL_SELLER_ACTIVE(2),

    //卖家停用
    GLOBAL_SELLER_DEACTIVATED(3),

    //审核失败
    GLOBAL_SELLER_REJECTED(4),

    //卖家暂时不活跃(3个月没有交易记录,卖家状态直接变成不活跃)
    GLOBAL_SELLER_INACTIVE(5),

    //账户注销
    GLOBAL_SELLER_WITHDRAW(6),

    //申请注销
    GLOBAL_SELLER_CLOSING(7),
}
