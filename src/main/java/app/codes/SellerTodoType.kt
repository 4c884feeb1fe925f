package app.codes

/**
 * The codes run from 1 to 5 in declaration order.
 */
enum class SellerTodoType private constructor(private val value: Int) {
    LINK_TT_ACCOUNT(1), // 绑定tt账号
    LIST_PRODUCT(2), // 上架商品
    LEARN_POLICIES(3), // 了解政策
    CREATE_LIVE_EVENT(4), // 创建直播事件
    HAS_GO_LIVE(5) // 已直播
}
