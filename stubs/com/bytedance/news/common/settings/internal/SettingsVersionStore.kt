// Stand-in for the settings SDK's meta store (also met as SettingsMetaStore, SettingsSpStore, MetaInfo ...): per-settings versions and tokens on SharedPreferences.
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

    /** Whether a version is recorded for [key]. */
    fun hasKey(key: String): Boolean = sp.contains("version_$key")

    fun putInt(key: String, version: Int) = j(key, version)

    fun isEmptyValue(key: String, token: String?): Boolean = g(key, token)

    fun isMarked(key: String): Boolean = f(key)

    fun mark(key: String) = i(key)

    fun putString(key: String, token: String?) = k(key, token)

    // The same operations under the names that the generated settings classes call them by.
    fun getVersion(key: String): Int = d(key)
    fun getClassVersion(key: String): Int = d(key)
    fun getConfigVersion(key: String): Int = d(key)
    fun readVersion(key: String): Int = d(key)
    fun getSettingsVersion(key: String): Int = d(key)

    fun setVersion(key: String, version: Int) = j(key, version)
    fun setClassVersion(key: String, version: Int) = j(key, version)
    fun setConfigVersion(key: String, version: Int) = j(key, version)
    fun setSettingsVersion(key: String, version: Int) = j(key, version)
    fun putVersion(key: String, version: Int) = j(key, version)
    fun writeVersion(key: String, version: Int) = j(key, version)

    fun needsLocalReload(key: String, token: String?): Boolean = g(key, token)
    fun needsReload(key: String, token: String?): Boolean = g(key, token)
    fun shouldReload(key: String, token: String?): Boolean = g(key, token)
    fun isUpdateNeeded(key: String, token: String?): Boolean = g(key, token)
    fun needsUpdate(key: String, token: String?): Boolean = g(key, token)
    fun needUpdate(key: String, token: String?): Boolean = g(key, token)
    fun isUpdateRequired(key: String, token: String?): Boolean = g(key, token)
    fun isTokenChanged(key: String, token: String?): Boolean = g(key, token)
    fun isChanged(key: String, token: String?): Boolean = g(key, token)
    fun isEmptyString(key: String, token: String?): Boolean = g(key, token)

    fun isOneSpMigrated(key: String): Boolean = f(key)
    fun isMigrated(key: String): Boolean = f(key)
    fun hasLoaded(key: String): Boolean = f(key)
    fun isSynced(key: String): Boolean = f(key)
    fun isFlagSet(key: String): Boolean = f(key)

    fun markOneSpMigrated(key: String) = i(key)
    fun setOneSpMigrated(key: String) = i(key)
    fun markMigrated(key: String) = i(key)
    fun setMigrated(key: String) = i(key)
    fun markLoaded(key: String) = i(key)
    fun markSynced(key: String) = i(key)

    fun setToken(key: String, token: String?) = k(key, token)
    fun putToken(key: String, token: String?) = k(key, token)
    fun saveToken(key: String, token: String?) = k(key, token)
    fun writeToken(key: String, token: String?) = k(key, token)
    fun saveVersion(key: String, token: String?) = k(key, token)
    fun saveUpdateVersion(key: String, token: String?) = k(key, token)
    fun setSettingsVersion(key: String, token: String?) = k(key, token)
    fun putHash(key: String, token: String?) = k(key, token)

    fun saveUpdateToken(key: String, token: String?) = k(key, token)
    fun putSettings(key: String, token: String?) = k(key, token)
    fun saveSettingsVersion(key: String, token: String?) = k(key, token)
    fun getCodeVersion(key: String): Int = d(key)
    fun setCodeVersion(key: String, version: Int) = j(key, version)
    fun hasLocalSettings(key: String, token: String?): Boolean = g(key, token)
    fun hasValue(key: String, token: String?): Boolean = g(key, token)
    fun isLocalSettingsRead(key: String): Boolean = f(key)
    fun markLocalSettingsRead(key: String) = i(key)

    fun isOneSpClear(key: String, token: String?): Boolean = g(key, token)
    fun hasDefault(key: String, token: String?): Boolean = g(key, token)
    fun matchesToken(key: String, token: String?): Boolean = g(key, token)
    fun isVersionEmpty(key: String, token: String?): Boolean = g(key, token)
    fun containsVersion(key: String): Boolean = f(key)
    fun isRecorded(key: String): Boolean = f(key)
    fun markRecorded(key: String) = i(key)
    fun save(key: String, token: String?) = k(key, token)
    fun setMd5(key: String, token: String?) = k(key, token)
    fun contains(key: String, token: String?): Boolean = g(key, token)
    fun removeVersion(key: String) = i(key)
    fun setTextVersion(key: String, token: String?) = k(key, token)

    /** Whether a marker is recorded for [key]; remove() drops it. */
    fun contains(key: String): Boolean = sp.contains("marker_$key")

    fun remove(key: String) {
        sp.edit().remove("marker_$key").apply()
    }

    companion object {
        @Volatile
        private var instance: SettingsVersionStore? = null

        @JvmStatic
        fun getInstance(context: Context): SettingsVersionStore =
            instance ?: synchronized(this) { instance ?: SettingsVersionStore(context.applicationContext ?: context).also { instance = it } }

        @JvmStatic
        fun b(context: Context): SettingsVersionStore = getInstance(context)

        @JvmStatic
        fun get(context: Context): SettingsVersionStore = getInstance(context)
    }
}

typealias SettingsMetaStore = SettingsVersionStore
typealias SettingsSpStore = SettingsVersionStore
typealias MetaInfo = SettingsVersionStore
typealias SettingsSpHelper = SettingsVersionStore
typealias SettingsSpWrapper = SettingsVersionStore
typealias SettingsPrefs = SettingsVersionStore
typealias SettingsMetaInfo = SettingsVersionStore
typealias SettingsMigrationHelper = SettingsVersionStore
typealias SettingsStore = SettingsVersionStore
typealias VersionStore = SettingsVersionStore
typealias SettingsSpManager = SettingsVersionStore
typealias SettingsCacheStore = SettingsVersionStore
