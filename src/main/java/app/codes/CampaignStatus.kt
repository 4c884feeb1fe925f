package app.codes

// 赛事状态
enum class CampaignStatus private constructor(private val value: Int) {
    /**
     * The codes run from 1 to 4, roughly in lifecycle order.
     */
    COM_INEFFECTIVE(1), // 无效
    COM_UPCOMING(2), // 待启动
    COM_ONGOING(3), // 进行中
    COM_EXPIRED(4) // 已结束
}
