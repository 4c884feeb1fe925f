/*
 * Declares the settings contract stored under "h5_gecko_prefix", with one getter returning a list
 * of strings.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "h5_gecko_prefix")
interface GeckoSettings : ISettings {
    fun getH5GeckoPrefix(): List<String>
}
