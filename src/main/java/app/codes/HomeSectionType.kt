package app.codes

// 首页模块
enum class HomeSectionType private constructor(private val value: Int) {
    /**
     * Codes 1 to 11 are home sections. Banners jump to 31 and 32.
     */
    TOOLING_ENTRY_POINT(1), // TOOLING入口
    HERO(2), // 英雄区
    SUCCESS_STORIES(3), // 成功案例区
    TOOLING(4), // 小工具区
    FOOTER(5), // 底部
    GUIDANCE(6), // 指导区
    CAMPAIGN(7), // 赛事区
    MISSIONS(8), // 任务区
    EDUCATION(9), // 学习区
    INSPIRATION_VIDEO(10), // 灵感视频区
    WEEKLY_DATA_OVERVIEW(11), // 周数据总览区
    COMMON_BANNER(31), // 通用Banner
    COMPETITION_CAMPAIGN_BANNER(32) // 赛事Banner
}
