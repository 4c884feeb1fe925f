package app.codes

//tiktok 发帖状态枚举
enum class TikTokPostStatus private constructor(private val value: Int) {
    /**
     * Success is 1 and Fail is 2.
     */
    PostTikTokStatus_Success(1), //发帖成功
    PostTikTokStatus_Fail(2) //发帖失败
}
