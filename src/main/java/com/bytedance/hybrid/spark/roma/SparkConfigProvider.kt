package com.bytedance.hybrid.spark.roma

import com.bytedance.lynx.hybrid.settings.HybridSettings
import com.google.gson.Gson

/** The Spark configs among the hybrid settings, read into their types. */
internal object SparkConfigProvider {
    private val gson = Gson()

    fun <T> getConfig(key: String, clazz: Class<T>): T? =
        HybridSettings.getConfig(key)?.let { gson.fromJson(it.toString(), clazz) }
}
