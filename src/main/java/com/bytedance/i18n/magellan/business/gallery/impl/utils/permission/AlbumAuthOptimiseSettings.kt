/*
 * Declares the album permission optimisation switch as a settings interface. isAlbumAuthOptimise
 * reads it through the settings registry and treats a missing value as enabled.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

/**
 * 相册权限优化开关，未下发时默认开启
 */
@SettingsStorageKey(storageKey = "album_auth_optimise")
interface AlbumAuthOptimiseSettings : ISettings {
    companion object {
        fun isAlbumAuthOptimise(): Boolean {
            val value = (app.settings3.obtainSettings(AlbumAuthOptimiseSettings::class)).getAlbumAuthOptimise()
            // A null from the getter maps to true, the same value DefaultBooleanProvider returns.
            return if (value != null) value else true
        }
    }

    fun getAlbumAuthOptimise(): Boolean?

    class DefaultBooleanProvider{
        fun getDefaultValue(): Boolean = true
    }
}
