package hybrid.config

import com.google.gson.annotations.SerializedName

/**
 * iframe 白名单配置项
 */
data class IframeConfigItem(
    @SerializedName("jsName")
    val jsName: List<String> = emptyList(),
    @SerializedName("mainFrameAllowList")
    val mainFrameAllowList: List<String> = emptyList(),
    @SerializedName("allow_business")
    val allowBusinessList: List<String> = emptyList(),
)
