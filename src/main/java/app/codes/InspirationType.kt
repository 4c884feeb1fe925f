/*
 * Codes each inspiration source as a fixed integer, with 0 for unknown.
 */
package app.codes

enum class InspirationType private constructor(private val value: Int) {
    INSPIRATION_UNKNOWN(0),
    INSPIRATION_PINNED(1), // 已置顶
    INSPIRATION_SELLER_SUCCESS_STORY(2), // 卖家成功案例
    /**
     * Codes 3 to 7 rank within the seller's category and 8 to 12 rank overall in the same order,
     * so each overall code equals its category code plus 5.
     */
    INSPIRATION_MOST_WATCHED_IN_SELLER_CATEGORY(3), // 卖家类目下曝光量Top
    INSPIRATION_MOST_LIKED_IN_SELLER_CATEGORY(4), // 卖家类目下点赞量Top
    INSPIRATION_TRENDING_IN_SELLER_CATEGORY(5), // 卖家类目下种草量Top
    INSPIRATION_MOST_FOLLOWED_IN_SELLER_CATEGORY(6), // 卖家类目下涨粉量Top
    INSPIRATION_MOST_SALES_IN_SELLER_CATEGORY(7), // 卖家类目下销量Top
    INSPIRATION_MOST_WATCHED(8), // 总体曝光量Top
    INSPIRATION_MOST_LIKED(9), // 总体点赞量Top
    INSPIRATION_TRENDING(10), // 总体种草量Top
    INSPIRATION_MOST_FOLLOWED(11), // 总体涨粉量Top
    INSPIRATION_MOST_SALES(12) // 总体销售量Top
}
