/*
 * Data model for one popup configuration, with fields filled from the JSON keys id, version,
 * priority, layer and extra; uniqueKey joins id and version into one key string.
 */
package com.quadador.i18n.library.popupmanager.extension.config

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 弹窗配置数据模型
 */
data class ConfigModel(
        /**
         * 弹窗的id
         */
        @SerializedName("id") var id: String,

        /**
         * 配置的版本号
         */
        @SerializedName("version") var version: Int,

        /**
         * 自定义优先级
         */
        @SerializedName("priority") private var priority: Int,

        /**
         * 弹窗所在的层级
         */
        @SerializedName("layer") var layers: List<String>,

        /**
         * 额外配置
         */
        @SerializedName("extra") var extra: JSONObject
) {
    /**
     * 获取配置的唯一key
     *
     * @return key
     */
    fun uniqueKey(): String {
        // For id "home" and version 3 the key is "home_3", so changing the version changes the
        // key.
        return "$id" + "_" + version
    }

    companion object
}
