package app.codes

/**
 * The codes run from 1 to 8 in declaration order.
 */
enum class ProductRankType private constructor(private val value: Int) {
    WHOLE_HOT(1), //整体热销
    TT_HOT(2), //达人热销
    GOOD_PRICE(3), //超值商品
    SEARCH(4), //热门搜索
    TT_TRENDING(5), //达人趋势
    ALLIANCE_HOT(6), //联盟热销
    BEST_SELLING(7), //热销商品
    BEST_REVIEW(8) //优选新品
}
