/*
 * Declares the integer setting stored under "sandbox_sdk_enable", which
 * PnsSandboxEnableSettings$$Impl reads and writes.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "sandbox_sdk_enable")
interface PnsSandboxEnableSettings : ISettings {
    val pnsSandboxEnableSettings: Int
}
