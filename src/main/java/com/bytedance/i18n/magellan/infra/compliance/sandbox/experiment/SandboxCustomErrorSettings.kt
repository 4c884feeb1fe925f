/*
 * Declares the setting stored under sandbox_report_validation_error_config as a string array.
 * DefaultListProvider supplies an empty array as its default.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "sandbox_report_validation_error_config")
interface SandboxCustomErrorSettings : ISettings {

    val list: Array<String>

    class DefaultListProvider {
        fun getDefaultList(): Array<String> = arrayOf()
    }
}
