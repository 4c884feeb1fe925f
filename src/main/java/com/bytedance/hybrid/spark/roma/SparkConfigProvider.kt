package com.bytedance.hybrid.spark.roma

import com.google.gson.Gson
import settings.SettingsManager2

/**
 * The Spark configs held in the app's settings: the object under a key of the last settings
 * update, read into the given type; null when no update has come or it lacks the key.
 */
internal object SparkConfigProvider {
    private val gson = Gson()

    fun <T> getConfig(key: String, clazz: Class<T>): T? {
        val json = SettingsManager2.getUpdate(null)?.settingsJson?.optJSONObject(key) ?: return null
        return gson.fromJson(json.toString(), clazz)
    }
}
