/*
 * Gson-mapped host settings; the defaults give an empty configuration when built directly.
 */
package app.diagnostics

import com.google.gson.annotations.SerializedName

data class HostConfigModel(
    @SerializedName("alog_upload_host")
    val alogUploadHost: String = "",
    @SerializedName("npth_host")
    val npthHost: NpthHostConfig = NpthHostConfig(),
)
