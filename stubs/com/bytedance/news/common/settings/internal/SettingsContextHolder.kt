// Stand-in for the settings SDK's context holder (also met as SettingsEnvironment, SettingsContext, ContextHolder ...).
package com.bytedance.news.common.settings.internal

import android.content.Context

object SettingsContextHolder {
    /** The running application. */
    @JvmStatic
    fun getContext(): Context {
        return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            ?: throw IllegalStateException("settings used before the application started")
    }

    @JvmStatic
    fun get(): Context = getContext()

    @JvmStatic
    fun context(): Context = getContext()

    @JvmStatic
    fun b(): Context = getContext()
}

typealias SettingsEnvironment = SettingsContextHolder
typealias SettingsEnv = SettingsContextHolder
typealias SettingsAppContext = SettingsContextHolder
typealias SettingsGlobal = SettingsContextHolder
typealias GlobalContextHolder = SettingsContextHolder
typealias ContextHolder = SettingsContextHolder
typealias SettingsContext = SettingsContextHolder
