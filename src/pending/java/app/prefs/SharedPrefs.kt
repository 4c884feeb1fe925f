/*
 * Reads strings, deserialized objects and key presence from one named preference file, which is
 * opened through the application context on first use.
 */
package app.prefs

import android.content.SharedPreferences
import app.galretec.PrefsHelper
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import java.lang.reflect.Type

class SharedPrefs(private val fileName: String) {
    private var prefs: SharedPreferences? = null

    private fun getPreferences(): SharedPreferences? {
        // A failed open is not cached, so later calls retry until both the application and the
        // file are available.
        return prefs ?: let {
            AppContextHolder.getApplication()?.let { initContext ->
                PrefsHelper.getPrefs(initContext, fileName, 0)?.apply { prefs = this }
            }
        }
    }

    fun getString(key: String): String? {
        return getPreferences()?.getString(key, null)
    }

    fun <T> getObject(key: String, type: Type): T? {
        val value = getString(key)
        return ConfigHolder.TopActivityHolder.deserialize(value, type)
    }

    operator fun contains(key: String): Boolean {
        // When the preferences cannot be obtained, every key is reported absent.
        return getPreferences()?.contains(key) ?: false
    }
}
