package model.enums

/**
 * 品牌所属类型
 */
enum class BrandType(private val value: Int) {
    BRAND_UNSPECIFIED(0),// 品牌类型未定义
    BRAND_ONLINE(1), // 线上品牌
    BRAND_OFFLINE(2), // 线下品牌
}
