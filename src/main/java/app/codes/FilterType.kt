package app.codes

/**
 * The codes run from 1 to 7.
 */
enum class FilterType private constructor(private val value: Int) {
    Duration(1), //视频时长
    ReleaseTime(2), //发布时间
    GMVLevel(3), //gmv级别
    Followers(4), //粉丝数
    TimePeriod(5), //标签的时间维度
    HashTagIndustry(6), //HashTag行业
    CCTemplateDuration(7) //CC模版时长
}
