package model.enums

/**
 * 商品来源
 */
enum class SourceType(private val value: Int) {
    LOCAL(0), // 本地添加商品
    CB(1), // CB同步商品
}
