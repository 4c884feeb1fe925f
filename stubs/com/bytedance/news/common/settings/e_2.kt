// Stand-in for the settings SDK's SettingsManager under its letter name (e_2): hands each settings interface on to the app's SettingsManager2.
package com.bytedance.news.common.settings

object e_2 {
    @JvmStatic
    fun <T> a(clazz: Class<T>): T = settings.SettingsManager2.obtain(clazz)
}
