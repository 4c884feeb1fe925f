/*
 * Declares the image_setting settings contract, whose single getter returns an ImageConfig.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.settings

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

import media.config.ImageConfig

@SettingsStorageKey(storageKey = "image_setting")
interface ImageSettings : ISettings {
    fun getImageConfig(): ImageConfig
}
