/*
 * Sorts missions into groups, each constant holding a private integer code. The codes are not
 * contiguous: 0 to 6, then 11 to 13, 21 to 25, and 40, so no constant uses the gap values.
 */
package orbu.state

enum class MissionGroupType(private val value: Int) {

    /**
     * Code 0 marks an unknown group; every named group has a code of 1 or more.
     */
    MissionGroupTypeUnknown(0),

    //更好的转化
    MissionGroupTypeImproveConversion(1),

    //更多流量
    MissionGroupTypeIncreaseTraffic(2),

    //更多销量
    MissionGroupTypeIncreaseSale(3),

    //店铺健康
    MissionGroupTypeShopHealth(4),

    //基础设置
    MissionGroupTypeBasicSettings(5),

    //学习和连接
    MissionGroupTypeLearnAndConnect(6),

    //商品整理
    MissionGroupTypeAssortment(11),

    //内容创作
    MissionGroupTypeContent(12),

    //生意赋能
    MissionGroupTypeEmpowerment(13),

    //直播
    MissionGroupTypeKindCategoryLive(21),

    //短视频
    MissionGroupTypeKindCategoryVideo(22),

    //安排带货
    MissionGroupTypeKindCategoryAffiliate(23),

    //广告投放
    MissionGroupTypeKindCategoryAds(24),

    //商品机会
    MissionGroupTypeKindCategoryProduct(25),

    //其他
    MissionGroupTypeKindCategoryOthers(40),
}
