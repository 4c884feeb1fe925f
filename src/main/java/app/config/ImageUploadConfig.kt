package app.config

/**
 * 图片上传配置，包含重试、超时、网络类型等参数
 */
data class ImageUploadConfig(
    val fileRetryCount: Int = 2,
    val rwTimeout: Int = 10,
    val httpsEnable: Int = 1,
    val socketNum: Int = 2,
    val maxFailTimes: Int = 5,
    val mainNetworkType: Int = 1,
    val backupNetworkType: Int = -1
)
