package app.captcha

/**
 * 获取设备常用信息
 */
object DeviceInfo {
    /**
     * 品牌
     */
    @JvmField
    val brand: String = android.os.Build.BRAND

    /**
     * 型号
     */
    @JvmField
    val model: String = android.os.Build.MODEL

    /**
     * SDK int
     */
    @JvmField
    val sdkInt: Int = android.os.Build.VERSION.SDK_INT

    /**
     * 操作系统版本
     */
    @JvmField
    val release: String = android.os.Build.VERSION.RELEASE
}
