package app.codes

// 内容创作者报名邀约
enum class InvitationType private constructor(private val value: Int) {
    /**
     * Code 1 means the creator cannot be invited. Codes 2 to 6 name the pool or list an invitation
     * is made by.
     */
    NOT_INVITED(1), // 不能被邀约
    DESIGNATED_PRODUCT_POOL(2), // 按商品池邀请
    DESIGNATED_SHOP_POOL(3), // 按店铺池邀请
    DESIGNATED_SHOP_LIST(4), // 按指定店铺列表邀请
    DESIGNATED_CREATOR_POOL (5), // 按指定达人池邀请
    DESIGNATED_CREATOR_LIST (6) // 按指定达人列表邀请
}
