package app.region3

import com.google.gson.annotations.SerializedName

/**
 * 【服务端返回】
 */
data class AppRegionResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: AppRegionData?
)
