package app.settings

import com.google.gson.annotations.SerializedName

/** Which BTM error codes are sent as quality events. */
class QualityConfig {
    @SerializedName("enabled")
    val enabled: Int = 0

    @SerializedName("error_codes")
    val errorCodes: List<Int> = emptyList()
}
