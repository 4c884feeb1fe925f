// Stand-in for the settings SDK's config store: resolves a settings key to its typed value from the app's last settings update (settings.SettingsManager2), else the default; a sticky key keeps its first value for the process.
package vf

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONObject
import settings.SettingsManager2
import java.lang.reflect.Type

object ConfigStore {
    private val gson = Gson()
    private val stickyValues = HashMap<String, Any?>()

    /** [useDefault]: a missing or unreadable value gives [defaultValue] (else null); the last three options are not used here. */
    @JvmStatic
    fun <T> resolve(
        key: String,
        type: Type,
        defaultValue: T,
        useDefault: Boolean,
        isSticky: Boolean,
        option1: Boolean,
        option2: Boolean,
        option3: Any?,
    ): T? {
        if (isSticky) {
            synchronized(stickyValues) {
                @Suppress("UNCHECKED_CAST")
                if (stickyValues.containsKey(key)) return stickyValues[key] as T?
                return read(key, type, defaultValue, useDefault).also { stickyValues[key] = it }
            }
        }
        return read(key, type, defaultValue, useDefault)
    }

    private fun <T> read(key: String, type: Type, defaultValue: T, useDefault: Boolean): T? {
        val raw = SettingsManager2.getUpdate(null)?.settingsJson?.opt(key)
        val value: T? = if (raw == null || raw == JSONObject.NULL) null else runCatching {
            gson.fromJson<T>(JsonParser.parseString(if (raw is String) JSONObject.quote(raw) else raw.toString()), type)
        }.getOrNull()
        return value ?: if (useDefault) defaultValue else null
    }
}
