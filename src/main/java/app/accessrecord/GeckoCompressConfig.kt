package app.accessrecord

import com.google.gson.annotations.SerializedName

/**
 * 压缩配置
 * 
 * @property enabled 压缩开关
 * @property skip_channel_list 需要跳过压缩校验的 channel 列表
 * @property aks 需要压缩的 accesskey 列表
 * @property compress_interval 压缩间隔，默认为 2
 */
data class GeckoCompressConfig(
    @SerializedName("enable")
    val enabled: Boolean = false,
    @SerializedName("skip_channel_list")
    val skip_channel_list: List<String> = emptyList(),
    @SerializedName("aks")
    val aks: List<String> = emptyList(),
    @SerializedName("compress_interval")
    val compress_interval: Int = 2
)
