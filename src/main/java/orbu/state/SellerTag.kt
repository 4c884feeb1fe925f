package orbu.state

/**
 * Codes 1 to 35 are contiguous in declaration order, so ordinal is code minus one, e.g.
 * LOCAL_FULL_SERVICE is ordinal 34, code 35. A tag appended after it takes 36.
 */
enum class SellerTag(private val value: Int) {

    //内采
    INTERNAL_PURCHASE(1),

    //咨询合作伙伴(Patner)
    PATNER(2),

    //SHE
    SHE(3),

    //Shopify OAuth 2.0
    SHOPIFY_2(4),

    // Shopify Plus
    SHOPIFY_PLUS(5),

    // Woo Commerce
    WOO_COMMERCE(6),

    // Salesforce Commerce Cloud
    SFCC(7),

    //Splus
    S3P(8),

    //S1P
    S1P(9),

    //沙盒(一站式-N址)
    SANDBOX_FULL(10),

    //沙盒(轻N址)
    SANDBOX_CORE(11),

    //绩通VIP
    VIP_KA(12),

    //邀请直播机构
    INVITED(13),

    //全球独立站
    WORLDWIDE(14),

    //Toko
    TOKO(15),

    //第三方开放平台
    OPEN_PLATFORM_3P(16),

    //菲律宾临时税务
    PH_TEMP_TAX_INFO(17),

    //高质量线索
    HIGH_QUALITY_LEAD(18),

    //大客户
    GKA(19),

    //AM主动治理
    AM_MANAGED(20),

    //BD主动治理
    BD_MANAGED(21),

    //B0
    B0(22),

    //B1
    B1(23),

    //SAM渗透
    SAM_ENGAGED(24),

    //GBS渗透
    GBS_ENGAGED(25),

    // ACCU
    ACCU(26),

    // 虚拟仓
    VIRTUAL(27),

    // 快速起店
    EXPRESS_ONBOARD(28),

    // 供应商托管
    GS_SUPPLIER_HOSTING(29),

    // GBS全托管
    GLOBAL_BRAND_SERVICE(30),

    // 域名已校验
    DOMAIN_VERIFIED(31),

    // 激活码已校验
    ACTIVATION_CODE_VERIFIED(32),

    // B类银牌渠道
    BCCU(33),

    // C类银牌渠道
    CCCU(34),

    // 小店全托管
    LOCAL_FULL_SERVICE(35);
}
