/*
 * Gson-mapped template descriptor whose property names differ from its JSON keys; for example,
 * channel reads channel_name and resSrc reads res_src.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

data class TemplateInfo(
    //来源
    @SerializedName("res_src")
    val resSrc: String = "",

    //bundle名称
    @SerializedName("bundle")
    val bundle: String = "",

    //渠道
    @SerializedName("channel_name")
    val channel: String = "",

    //访问标识
    @SerializedName("access_key")
    val accessKey: String = "",

    //其他属性的字段
    @SerializedName("extra")
    val extra: Map<String, Any?>? = mapOf()
)
