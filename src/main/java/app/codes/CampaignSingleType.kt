package app.codes

// 赛事类型
enum class CampaignSingleType private constructor(private val value: Int) {
    /**
     * Codes 1 to 5 are entry types. Codes 20 to 33 are product subtypes, 40 to 43 are shop
     * subtypes, and 50 is affiliate commission.
     */
    ComCampaignSingleType_PRODUCT(1), // 商品赛事入口
    ComCampaignSingleType_SHOP(2), // 店铺赛事入口
    ComCampaignSingleType_KEY_LIVESTREAM(3), // 重点直播入口
    ComCampaignSingleType_LIVESTREAM_COMPETITION(4), // 直播竞赛入口
    ComCampaignSingleType_SHORT_VIDEO(5), // 短视频竞赛入口
    ComCampaignSingleType_PRODUCT_NO_PROMOTION(20), // 商品-未开展推广
    ComCampaignSingleType_PRODUCT_CO_FUND(21), // 商品-联合资助
    ComCampaignSingleType_PRODUCT_PLATFORM_SUBSIDY(22), // 商品-平台补贴
    ComCampaignSingleType_PRODUCT_LIVE_FLASH_SALE(23), // 商品-直播快闪
    ComCampaignSingleType_PRODUCT_FLASH_SALE(30), // 商品-Flash Sale
    ComCampaignSingleType_PRODUCT_BRAND_BUDGET(31), // 商品-品牌经费
    ComCampaignSingleType_PRODUCT_BEAND_CRAZY_DEAL(32), // 商品-品牌Crazy Deal
    ComCampaignSingleType_PRODUCT_NEW_CUSTOMER(33), // 商品-新客户
    ComCampaignSingleType_SHOP_SHIPPING_FEE_PROGRAM(40), // 快递券扶持计划
    ComCampaignSingleType_SHOP_BONUS_CASHBACK(41), // 奖金返点
    ComCampaignSingleType_SHOP_LIVE_XTRA(42), // Live Xtra
    ComCampaignSingleType_SHOP_VOUCHER_XTRA(43), // 代金券Xtra
    ComCampaignSingleType_AFFILIATE_COMMISSION(50) // 联盟佣金
}
