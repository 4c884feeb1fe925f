package orbu.state

/**
 * Codes 1 to 29 are contiguous in declaration order, so ordinal is code minus one, e.g.
 * GrowthBenefitCenter is ordinal 28, code 29. Appending a new scene at the end with code 30 keeps
 * this.
 */
enum class MissionScene(private val value: Int) {

    // 商品机会中心
    ProductOpportunity(1),

    //直播规划
    LivePlaner(2),

    //短视频
    AffiliateScene(3),

    //商品管理
    ProductManage(4),

    //TT安排带货
    ShortVideo(5),

    //店铺主页任务
    HomePage(6),

    //任务中心
    RaldaTro(7),

    //TIKTOK CREATOR 购物袋（banner）
    TiktokCreatorShoppingBag(8),

    //SELLER COMPASS (banner)
    SellerCompass(9),

    //直播广场卡片
    TiktokLiveFeedContainer(10),

    //营销活动
    SalesPromotion(11),

    //电商中心首页
    ECCenterHomePage(12),

    //商品列表
    ProductListing(13),

    //电商中心任务页
    ECCenterMissionPage(14),

    //项目限定商品
    TiktokShowcase(15),

    //直播结束页
    TiktokLiveEndPage(16),

    //TT直播账号维度详情
    TiktokLiveAccountDetail(17),

    //TT直播间维度详情
    TiktokLiveRoomDetail(18),

    //ACE 诊断
    AceDiagnosis(19),

    //TikTok Live Center
    TikTokLiveCenter(20),

    //TikTok Go Live Pop Up
    TikTokGoLivePopUp(21),

    //TikTok live Real Time Performance
    TikTokLiveRealTimePerformance(22),

    //CRM粉丝概览
    CRMFollowerOverview(23),

    //TT首单任务入口
    FBTLanding(24),

    //TT灵动岛
    DynamicIsland(25),

    //CompassACE
    CompassACE(26),

    //TT Compass insight ACE
    CompassInsightACE(27),

    //Ace Diagnosis V2
    AceDiagnosisV2(28),

    // 成长权益中心
    GrowthBenefitCenter(29),
}
