/*
 * Gson-mapped resource descriptor; each JSON key is fixed by @SerializedName, so renaming a
 * property does not change the wire format.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without those arguments, source and type default to -1 and is_mainframe to
 * false.
 */
data class ResourceInfo(
    //来源
    @SerializedName("source")
    val source: Int = -1,

    //资源类型
    @SerializedName("type")
    val type: Int = -1,

    //http时需要携带的请求头
    @SerializedName("req_header")
    val req_header: Map<String, String>? = mapOf(),

    //访问标识
    @SerializedName("access_key")
    val access_key: String? = null,

    //渠道
    @SerializedName("channel_name")
    val channel_name: String? = null,

    //bundle名称
    @SerializedName("bundle")
    val bundle: String? = null,

    //场景名称
    @SerializedName("scene")
    val scene: String? = null,

    //是主bundle还是子bundle
    @SerializedName("is_mainframe")
    val is_mainframe: Boolean = false
)
