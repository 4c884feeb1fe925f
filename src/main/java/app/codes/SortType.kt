package app.codes

/**
 * The codes are not contiguous: PRODUCT_IMAGES_NUM is 12, so an ordinal cannot stand in for a
 * code.
 */
enum class SortType private constructor(private val value: Int) {
    DEFAULT(0), //综合排序
    PRICE(1), //价格
    CREATE_TIME(2), //创建时间
    PRODUCT_IMAGES_NUM(12) //素材库商品图片数量排序
}
