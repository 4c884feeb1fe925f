// Stand-in for the settings SDK's local settings cache (also met as LocalSettingsCache, LocalCache, SettingsLoader ...): the last settings response kept on the device; with no settings server none is ever kept.
package com.bytedance.news.common.settings.internal

import android.content.Context
import settingsstore.SettingsUpdate

class LocalSettingsStore private constructor() {
    @Volatile
    private var cached: SettingsUpdate? = null

    /** The cached response for the given user/ctx id, null when none is kept. */
    fun e(id: String?): SettingsUpdate? = cached

    fun fetch(id: String?): SettingsUpdate? = e(id)

    fun getSettings(id: String?): SettingsUpdate? = e(id)

    fun getLocalSettings(id: String?): SettingsUpdate? = e(id)

    fun getLocalSettingsData(id: String?): SettingsUpdate? = e(id)

    fun getSettingsData(id: String?): SettingsUpdate? = e(id)

    fun getCachedSettings(id: String?): SettingsUpdate? = e(id)

    fun read(id: String?): SettingsUpdate? = e(id)

    fun load(id: String?): SettingsUpdate? = e(id)

    fun loadLocalSettings(id: String?): SettingsUpdate? = e(id)

    companion object {
        private val instance = LocalSettingsStore()

        @JvmStatic
        fun getInstance(context: Context?): LocalSettingsStore = instance

        @JvmStatic
        fun d(context: Context?): LocalSettingsStore = instance

        @JvmStatic
        fun get(context: Context?): LocalSettingsStore = instance

        @JvmStatic
        fun of(context: Context?): LocalSettingsStore = instance
    }
}

typealias LocalSettingsCache = LocalSettingsStore
typealias LocalCache = LocalSettingsStore
typealias LocalSettingsLoader = LocalSettingsStore
typealias SettingsDataCache = LocalSettingsStore
typealias SettingsLoader = LocalSettingsStore
