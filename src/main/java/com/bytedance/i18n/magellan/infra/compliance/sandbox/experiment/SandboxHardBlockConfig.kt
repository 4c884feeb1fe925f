/*
 * Declares the HardBlockConfig setting kept under KEY, the same constant the storage annotation
 * uses. hardBlockConfig2 asks SettingsManager2 for the settings instance on every access and
 * returns its current value, holding nothing itself.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import network.hardblock.HardBlockConfig

@SettingsStorageKey(storageKey = SandboxHardBlockConfig.KEY)
interface SandboxHardBlockConfig : ISettings {

    val hardBlockConfig: HardBlockConfig

    companion object {
        const val KEY = "sandbox_hard_block_config"

        val hardBlockConfig2: HardBlockConfig
            get() = SettingsManager2.obtain(SandboxHardBlockConfig::class.java).hardBlockConfig
    }
}
