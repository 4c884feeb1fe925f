package app.protocol

/**
 * 各种政策的枚举，支持扩展，不可以随意修改。
 */
enum class PolicyType(private val protocol: String) {
    /**
     * 隐私政策，泰国地区，ttseller://agreement_article?page_id=10010641
     */
    PP("pp"),

    /**
     * 用户协议，泰国地区，ttseller://agreement_article?page_id=10010639
     */
    TOS("tos"),

    /**
     * TT4B隐私政策
     */
    PP_TT4B("pp_tt4b"),

    /**
     * TT4B用户协议
     */
    TOS_TT4B("tos_tt4b"),

    /**
     * stripe官方隐私政策
     */
    STRIPE_POLICY("stripe_policy"),

    /**
     * 官方账号用户协议
     */
    TOS_OFFICIAL_ACCOUNT("tos_official_account"),

    /**
     * TT4B 广告协议
     */
    ADS_TT4B("ads_tt4b"),

    /**
     * TT4B 广告付款条件
     */
    ADS_PAYMENT("ads_payment"),

    /**
     * 【商家小助手】TTS 用户协议、TTS 隐私政策
     */
    TTS_TOS("tts_tos"),

    /**
     * 【商家小助手】Ads 用户协议、Ads 隐私政策
     */
    TT4B_TOS("tt4b_tos"),

    /**
     * 【商家小助手】陪你聊隐私政策
     */
    TTS_PP("tts_pp"),

    /**
     * 业务介绍(tiktok business 中心介绍)
     */
    Business("business"),

    /**
     * 业务介绍(tiktok ads 中心介绍)
     */
    ADS("ads"),

    /**
     * stripe提款用户协议ssa
     */
    STRIPE_ACCOUNT("stripe_account"),

    /**
     * stripe提款隐私
     */
    STRIPE_PRIVACY("stripe_privacy"),

    /**
     * tiktok联盟的TOS
     */
    AFFILIATE_TOS("affiliate_tos"),

    /**
     * 【商家小助手】联盟营销计划
     */
    AFFI_PROGRAM("affi_program"),

    /**
     * toko 服务协议
     */
    TOKO_TNC("toko_tnc"),

    /**
     * toko 隐私协议
     */
    TOKO_PRIVACY("toko_privacy");

    /**
     * The returned string is the top-level key looked up in the JSON from AgreementUrls. Renaming
     * it, or changing a constant's protocol value, breaks that lookup unless the JSON key changes
     * to match.
     */
    fun getProtocol(): String {
        return protocol
    }

}
