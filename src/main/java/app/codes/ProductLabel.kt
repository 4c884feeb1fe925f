package app.codes

// 商品标签枚举
enum class ProductLabel private constructor(private val value: Int) {
    /**
     * Code 0 is unknown, and codes 1 to 5 are labels.
     */
    UNKNOWN(0),
    HOT(1), // 热销
    NEW(2), // 新品
    BEST_SELLER(3), // 潜力爆款
    SCARED(4), // 潜力新品
    POTENTIAL(5) // 爆款预备
}
