/*
 * Performance metrics, each mapped to a fixed integer code held in a private field, with names
 * grouping them by area such as product, promote, alliance, live, seller, affiliate, order and
 * ads. The codes are not contiguous, so a constant's ordinal plus one equals its code only up to
 * code 24.
 */
package app.seller.enums

enum class PerformanceMetric(private val value: Int){
    Click_Url( 1),
    Product_CreateProduct( 2),
    Promote_SingleProductDiscount( 3),
    Promote_Spike( 4),
    Promote_FreeShipping( 5),
    Alliance_ShopPlanCreate( 6),
    Alliance_ShopPlanCommissionRate( 7),
    Alliance_OpenPlan( 8),
    Alliance_OrientationPlan( 9),
    Alliance_CommissionXProducts( 10),
    Live_CreatorEcomTimes( 11),
    Live_EcomDurationLastWeek( 12),
    Live_EcomTimesLastWeek( 13),
    Seller_GMVLastWeek( 14),
    Video_Count( 15),
    Seller_CreatorLiveGMV( 16),
    Seller_CreatorLiveGMV_ThisWeek( 17),
    Seller_CreatorLiveGMV_LastWeek( 18),
    Seller_CreatorLiveGMVRatio( 19),
    Promote_CouponUsage( 20),
    Product_CreateProductWithoutAudit( 21),
    Seller_DocumentVerify( 22),
    Seller_OfficialAccountBind( 23),
    Seller_SetupReturnType( 24),
    /**
     * Code 25 is skipped, so from this entry onward the code equals ordinal plus two, e.g. ordinal
     * 24 gives 26.
     */
    GNE_Margin( 26),
    Seller_TotalGMVInXDays( 27),
    Seller_VideoGMV( 28),
    Affiliate_GMV( 29),
    Affiliate_ValidCreator( 30),
    Seller_SetVoucher( 31),
    Seller_SetFreeShippingDiscount( 32),
    Seller_TotalGmvGrowthRate( 33),
    Seller_OrdersGrowthRate( 34),
    Operation_FeiShuBind( 35),
    Seller_W9_Audit( 36),//W91: 填写相关表格W9
    Seller_AnyDayGmv( 37),
    Product_CreateProductByOpenAPI( 38),
    Product_CreateProductByOpenAPIWithoutAudit( 39),
    SellerWarehouse( 40),
    Affiliate_CreateAffiliatePlan( 41),
    Affiliate_ConnectWithCreator( 42),
    Product_Use_SEOTool( 43),
    Product_Use_RecommendTool( 44),
    Product_Upload_Opportunity_Product( 45),
    Order_Setup_Handling_Time( 46),
    Order_Dispatch_Percentage( 47),
    /**
     * Codes 48 to 52 are skipped, so the codes jump here from 47 to 53.
     */
    Live_AllBusinessType_Times( 53),
    Live_AllBusinessType_Duration( 54),
    Video_AllBusinessType_Count( 55),
    Ads_Consumption_Amount(56),
    ;
}
