package com.bytedance.lynx.hybrid.settings

import org.json.JSONObject
import settings.SettingsManager2

/** The hybrid kit's configs: the objects under their keys in the app's last settings update. */
object HybridSettings {
    /** The config object under [key]; null before any settings update or when it lacks the key. */
    fun getConfig(key: String): JSONObject? =
        SettingsManager2.getUpdate(null)?.settingsJson?.optJSONObject(key)
}
