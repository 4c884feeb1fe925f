/*
 * Reads and writes typed values in one multi-process shared preferences file, reached through the
 * application that MonitorCore reports. Getters return the caller's default when no application is
 * available or the key is absent, and setters then do nothing. getBooleanFallback passes the same
 * file name and mode as the other accessors.
 */
package app.prefs2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.galretec.PrefsHelper
import app.monitor.MonitorCore

/**
 * Global hybrid monitor preferences, kept in a multi-process shared preferences file.
 */
object GlobalPreferences {
    private fun getApplication(): Application? = MonitorCore.getInstance().getApplication()

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val prefs = getPreferences()
        // A key stored under another type makes getBoolean throw ClassCastException rather than
        // return the default.
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getBooleanFallback(key: String, defaultValue: Boolean): Boolean {
        val prefs: SharedPreferences? = getFallbackPreferences()
        return prefs?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        val prefs = getPreferences()
        return prefs?.getLong(key, defaultValue) ?: defaultValue
    }

    private fun getPreferences(): SharedPreferences? {
        val app: Application = getApplication() ?: return null
        return PrefsHelper.getPrefs(app, "bd_hybrid_monitor_global_shared_preference", Context.MODE_MULTI_PROCESS)
    }

    private fun getFallbackPreferences(): SharedPreferences? {
        val application = getApplication() ?: return null
        return PrefsHelper.getPrefs(application, "bd_hybrid_monitor_global_shared_preference", Context.MODE_MULTI_PROCESS)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        val prefs = getPreferences()
        // getString is nullable, so the elvis also maps a null result to the default.
        return prefs?.getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background.
        getPreferences()?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun putString(key: String, value: String) {
        getPreferences()?.edit()?.putString(key, value)?.apply()
    }
}
