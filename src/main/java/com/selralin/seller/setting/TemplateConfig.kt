/*
 * Settings interface stored under the template_config key; the companion getter gets the
 * implementation from SettingsManager2 and returns its nullable flag, which falls back to false.
 */
package com.selralin.seller.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "template_config")
interface TemplateConfig: ISettings {
    fun isExperimentalGroup(): Boolean?

    class TemplateConfigDefault {




        fun getDefaultValue(): Boolean {
            return false
        }
    }

    companion object {

        val isExperimentalGroup: Boolean?
            get() = SettingsManager2.obtain(TemplateConfig::class.java).isExperimentalGroup()

    }
}
