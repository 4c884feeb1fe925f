package app.region3

import com.google.gson.annotations.SerializedName

/**
 * 【端上请求body】
 */
data class AppRegionBody(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("install_id")
    val installId: String,
    @SerializedName("app_id")
    val appId: Int
)
