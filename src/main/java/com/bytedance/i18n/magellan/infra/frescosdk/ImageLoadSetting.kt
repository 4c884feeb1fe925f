/*
 * Declares the settings contract for the image-load config stored under the key tts_image_config.
 * The companion helper obtains the registered implementation from SettingsManager2 and reads the
 * config from it.
 */
package com.bytedance.i18n.magellan.infra.frescosdk

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.image5.ImageLoadConfig as ImageOptions
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "tts_image_config")
interface ImageLoadSetting : ISettings {
    fun getImageLoadConfig(): ImageOptions

    companion object {
        fun getImageLoadConfig2(): ImageOptions {
            var settings = SettingsManager2.obtain(ImageLoadSetting::class.java)
            return settings.getImageLoadConfig()
        }
    }

}
