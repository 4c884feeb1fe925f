/*
 * Reads and writes strings in the shared-preferences file named in each call. Writes use apply, so
 * they reach disk in the background, and a read right after them sees the new value in memory.
 */
package depend

import android.content.Context

/**
 * The IM layer's key-value storage: one shared-preferences file per name.
 */
class PigeonStorage(private val context: Context) {
    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putString(name: String, key: String, value: String) {
        prefs(name).edit().putString(key, value).apply()
    }

    fun getString(name: String, key: String, defValue: String): String =
        prefs(name).getString(key, defValue) ?: defValue

    fun remove(name: String, key: String) {
        prefs(name).edit().remove(key).apply()
    }

    fun clear(name: String) {
        prefs(name).edit().clear().apply()
    }

    fun getAllMap(name: String): Map<String, *> = prefs(name).all
}
