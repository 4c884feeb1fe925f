/*
 * Maps each campaign funding kind to a fixed integer code from 1 to 6; no member uses 0.
 */
package app.codes

// 赛事资金活动类型
enum class CampaignFundingType private constructor(private val value: Int) {
    COM_CAMPAIGN_PLATFORM_SUBSIDY(1), // 平台补贴
    COM_CAMPAIGN_CO_FUNDED_PURCHASE_VOUCHER(2), // 联合资助/购买代金券
    COM_CAMPAIGN_SHIPPING_FEE_VOUCHER(3), // 运费券
    COM_CAMPAIGN_BONUS_CASHBACK(4), // 奖金返点
    COM_CAMPAIGN_LIVE_XTRA(5), // 直播Xtra
    COM_CAMPAIGN_VOUCHER_XTRA(6) // 资金-代金券Xtra
}
