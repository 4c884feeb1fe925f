package app.params

import org.json.JSONObject

/**
 * 便利构造器，用于构建JSON参数
 * 示例使用方法：
 * ParamsBuilder()
 *     .put("key", value)  // 自动适配不同类型
 *     .put("num", 32)
 *     .toJson()  // 转换为JSONObject
 */
class ParamsBuilder {
    /**
     * Keys and values may be null; the map keeps every entry until toJson builds from it.
     */
    private val params = HashMap<String?, Any?>()

    /**
     * 添加参数，支持 String/Int/Boolean/JSONObject 等类型
     */
    fun put(key: String?, value: Any?): ParamsBuilder {
        // A repeated key replaces the earlier value; returning this lets calls chain.
        params[key] = value
        return this
    }

    /**
     * 特别处理 String 类型的快捷方法
     */
    fun putString(key: String?, value: String?): ParamsBuilder = put(key, value)

    /**
     * 构建 JSONObject
     */
    fun toJson(): JSONObject {
        return JSONObject(params)
    }
}
