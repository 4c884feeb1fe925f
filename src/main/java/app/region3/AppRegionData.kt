package app.region3

import com.google.gson.annotations.SerializedName

/**
 * 【服务端 data】
 */
data class AppRegionData(
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("device_redirect_info")
    val deviceRedirectInfo: String?,
    /**
     * 是否需要设备补偿
     */
    @SerializedName("need_device_compensate")
    val needDeviceCompensate: Int?,
    /**
     * 是否允许request账号服务
     */
    @SerializedName("allow_account_request")
    val allowAccountRequest: Int?
)
