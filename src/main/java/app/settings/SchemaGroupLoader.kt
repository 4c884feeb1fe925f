package app.settings

import json.GsonProvider
import settings.SettingsManager2

/**
 * Reads one settings group by its key from the last settings update, as [type]; gives
 * [defaultValue] while no update holds the key.
 */
class SchemaGroupLoader<T>(
    private val key: String,
    private val type: Class<T>,
    private val defaultValue: T,
) {
    fun load(): T {
        val json = SettingsManager2.getUpdate(null)?.settingsJson ?: return defaultValue
        if (!json.has(key)) return defaultValue
        return GsonProvider.getDefaultGson().fromJson(json.get(key).toString(), type) ?: defaultValue
    }
}
