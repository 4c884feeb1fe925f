// Stand-in for the settings SDK's meta store (also met as h_2, AuthHttpClient): per-settings versions and tokens on SharedPreferences.
package com.bytedance.news.common.settings.internal

import android.content.Context
import android.content.SharedPreferences

class SettingsVersionStore private constructor(context: Context) {
    private val sp: SharedPreferences = context.getSharedPreferences("settings_meta", Context.MODE_PRIVATE)

    /** The settings class version last recorded for [key], 0 when none. */
    fun d(key: String): Int = sp.getInt("version_$key", 0)

    fun j(key: String, version: Int) {
        sp.edit().putInt("version_$key", version).apply()
    }

    /** Whether the token recorded for [key] differs from [token], so the local settings must be read again. */
    fun g(key: String, token: String?): Boolean = sp.contains("token_$key") && sp.getString("token_$key", null) != token

    /** Whether the one-store migration has run for [key]. */
    fun f(key: String): Boolean = sp.getBoolean("migrated_$key", false)

    fun i(key: String) {
        sp.edit().putBoolean("migrated_$key", true).apply()
    }

    /** Records the token of the update last applied to [key]. */
    fun k(key: String, token: String?) {
        sp.edit().putString("token_$key", token).apply()
    }

    fun getInt(key: String): Int = d(key)

    fun putInt(key: String, version: Int) = j(key, version)

    fun isEmptyValue(key: String, token: String?): Boolean = g(key, token)

    fun isMarked(key: String): Boolean = f(key)

    fun mark(key: String) = i(key)

    fun putString(key: String, token: String?) = k(key, token)

    companion object {
        @Volatile
        private var instance: SettingsVersionStore? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsVersionStore =
            instance ?: synchronized(this) { instance ?: SettingsVersionStore(context.applicationContext ?: context).also { instance = it } }

        @JvmStatic
        fun b(context: Context): SettingsVersionStore = getInstance(context)
    }
}

typealias h_2 = SettingsVersionStore
typealias AuthHttpClient = SettingsVersionStore
