// Stand-in for the settings SDK's SettingsManager: hands each settings interface on to the app's SettingsManager2.
package com.bytedance.news.common.settings

object SettingsManager {
    @JvmStatic
    fun <T> obtain(clazz: Class<T>): T = settings.SettingsManager2.obtain(clazz)

    @JvmStatic
    fun <T> get(clazz: Class<T>): T = obtain(clazz)

    @JvmStatic
    fun <T> getSettings(clazz: Class<T>): T = obtain(clazz)
}
