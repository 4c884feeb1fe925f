/*
 * Declares the setting stored under "pns_sandbox_protect_enhance", whose value is a
 * PnSSandboxProtectEnhanceModel. The paired $$Impl class reads it from storage and refreshes it
 * from settings updates.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import sandbox.settings.PnSSandboxProtectEnhanceModel

@SettingsStorageKey(storageKey = "pns_sandbox_protect_enhance")
interface PnSSandboxProtectEnhanceSettings : ISettings {
    fun getValue(): PnSSandboxProtectEnhanceModel
}
