package orbu.state

/**
 * Codes 0 to 7 equal ordinals and match GlobalSellerStatus code for code.
 */
enum class ShopStatus(val value: Int) {

    //新建
    SHOP_NEW_CREATE(0),

    //待审核
    SHOP_PENDING(1),

    //审核通过(店铺正常)
    SHOP_ACTIVE(2),

    //店铺停用
    SHOP_DEACTIVATED(3),

    //审核失败
    SHOP_REJECTED(4),

    //店铺暂时不活跃(3个月没有交易记录,店铺状态直接变成不活跃)
    SHOP_INACTIVE(5),

    //账户注销
    SHOP_WITHDRAW(6),

    //申请注销
    SHOP_CLOSING(7),
}
