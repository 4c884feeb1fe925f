package model.enums

/**
 * SELLER_DEACTIVE and SYSTEM_DEACTIVE are separate codes, recording who took the product down.
 */
enum class ProductStatus(private val value: Int) {
    DRAFT(1), // 草稿
    SELLER_DEACTIVE(2), // 下架
    SYSTEM_DEACTIVE(3), // 系统下架
    LIVE(4), // 上架
    DELETE(5), // 删除
    FREEZE(6), // 冻结
}
