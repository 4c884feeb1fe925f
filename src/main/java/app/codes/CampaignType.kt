package app.codes

// 赛事大类
enum class CampaignType private constructor(private val value: Int) {
    COM_CAMPAIGN_TYPE_PRODUCT(1), // 商品赛事
    COM_CAMPAIGN_TYPE_SHOP(2), // 店铺赛事
    COM_CAMPAIGN_TYPE_LIVESTREAM(3), // 直播赛事
    COM_CAMPAIGN_TYPE_SHORT_VIDEO(4) // 短视频赛事
}
