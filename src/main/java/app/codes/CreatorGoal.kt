package app.codes

// 创作者目标
enum class CreatorGoal private constructor(private val value: Int) {
    /**
     * The codes run from 1 to 4.
     */
    CREATE_VIDEO(1), // 创建视频
    BUILD_ACCOUNT(2), // 建立TikTok帐户
    GET_TRAFFIC(3), // Get more traffic for my shop
    IMPROVE_CONVERSION(4) // 获得更多订单
}
