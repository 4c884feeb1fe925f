package model.enums

/**
 * 商品上架渠道
 */
enum class ChannelType(private val value: Int) {
    CHANNEL_UNSPECIFIED(0),// 未知
    CHANNEL_INTERNAL_SYNC(1), // 内部系统同步
    CHANNEL_SELLER_REPORT(2), // 商家申报
    CHANNEL_OPERATION_CREATION(3), // 运营创建
}
