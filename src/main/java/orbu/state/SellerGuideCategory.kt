package orbu.state

/**
 * Unknown takes 0, so codes equal ordinals; 1 to 6 match MissionGroupType 1 to 6.
 */
enum class SellerGuideCategory(private val value: Int) {
    Unknown(0),

    //更好的转化
    ImproveConversion(1),

    //更多流量
    IncreaseTraffic(2),

    //更多销量
    IncreaseSale(3),

    //店铺健康
    ShopHealth(4),

    //基础设置
    BasicSettings(5),

    //学习和连接
    LearnAndConnect(6),

}
