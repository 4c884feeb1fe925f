package app.config

/**
 * 媒体插件配置，包含上传线程数和图片上传配置等参数
 */
data class MediaPluginConfig(
    val uploaderThreadCount: Int = 1,
    val mediaUploadAuthHandleOptEnabled: Boolean = false,
    val imageUploadConfig: ImageUploadConfig = ImageUploadConfig(),
    val debugForceUploadFailure: Boolean = false
)
