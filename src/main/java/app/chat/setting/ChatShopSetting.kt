package app.chat.setting

/**
 * 店铺维度的1级开关 非场景相关的
 */
data class ChatShopSetting(
    val shopEnableRecommend: Boolean? = null,
    val shopIsAllowAutomaticSending: Boolean? = null,
    val shopAutoTagSwitch: Boolean? = null
)
