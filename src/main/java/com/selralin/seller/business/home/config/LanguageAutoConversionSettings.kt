/*
 * Declares the settings contract stored under the key language_auto_conversion, with one getter
 * returning the auto-conversion config.
 */
package com.selralin.seller.business.home.config

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import app.language3.LanguageAutoConversion as AutoConversionConfig

@SettingsStorageKey(storageKey = "language_auto_conversion")
interface LanguageAutoConversionSettings : ISettings {
    fun getEnableAutoConversion(): AutoConversionConfig;
}
