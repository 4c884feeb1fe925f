package route.rewrite

import com.google.gson.annotations.SerializedName

/**
 * 拦截规则
 *
 * @param schema 需要拦截的路由，与路由的 host+path 比较，例如路由为 xxx://game_center/xxx，那么schema应该写为 'game_center/xxx'
 * @param redirect 拦截后的重定向跳转（沿用原路由的scheme），参数为处理后的原路由参数
 * @param decodeUrlKeys 指定哪些参数的值是url，会将url中的query参数解析到参数中（不覆盖已有参数），并去掉该url的query
 * @param encodeUrlKeys key为值是url的参数，value为需要从参数中移除并拼接到该url上的参数
 * @param regular 需要对哪些参数额外校验，key-value所有参数都需要完全命中，例如
 *                "target_type": "pink_moment,pink_mall"
 *                命中： {"target_type":"pink_moment,pink_mall"}
 *                未命中：{"target_type":"pink_moment"}; {"target_type":"pink_mall"}; {"target_type":"pink_moment,pink_mall,pink"}
 * @param regex 同regular，但是value为正则，参数值包含匹配即可
 * @param removeParams 需要从参数中删除的参数名
 * @param coverParams 按照key=value的方式覆盖参数（不存在时新增），例如：id=1234
 * @param regexReplaceRules 对某个参数指定替换规则，key为需要匹配的参数名称，rule为具体的替换规则
 * @param autoSync 是否将decodeUrlKeys对应url中解析出来的参数重新拼接回该url
 */
data class ConfigNode(
    @SerializedName("schema")
    val schema: String = "",
    @SerializedName("redirect")
    val redirect: String = "",
    @SerializedName("decode_url_key")
    val decodeUrlKeys: List<String> = listOf(),
    @SerializedName("encode_url_key")
    val encodeUrlKeys: Map<String, List<String>> = mapOf(),
    @SerializedName("regular")
    val regular: Map<String, String> = mapOf(),
    @SerializedName("regex")
    val regex: Map<String, String> = mapOf(),
    @SerializedName("remove_params")
    val removeParams: List<String> = listOf(),
    @SerializedName("cover_params")
    val coverParams: Map<String, String> = mapOf(),
    @SerializedName("regex_replace_rules")
    val regexReplaceRules: Map<String, RegexReplaceRule> = mapOf(),
    @SerializedName("auto_sync_decode_url_params")
    val autoSync: Boolean = false
    )
