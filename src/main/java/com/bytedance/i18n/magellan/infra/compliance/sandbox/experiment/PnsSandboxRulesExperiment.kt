/*
 * Holds the sandbox rules experiment value stored under sandbox_rules_experiment_group and decides
 * whether sandbox rules are on. The companion fetches the value through SettingsManager2 on first
 * use only and keeps it for the rest of the process, so later settings updates are not seen here.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "sandbox_rules_experiment_group")
interface PnsSandboxRulesExperiment : ISettings {

    val sandboxRulesConfig: String

    companion object {
        const val DEFAULT = "default"

        private val sandboxRulesConfigLazy by lazy {
            loadSandboxRulesConfig()
        }

        private fun loadSandboxRulesConfig(): String {
            return SettingsManager2.obtain(PnsSandboxRulesExperiment::class.java).sandboxRulesConfig
        }

        fun getCachedConfig(): String {
            return sandboxRulesConfigLazy
        }

        fun isSandboxRulesEnabled(): Boolean {
            // Rules are off for an empty value or for DEFAULT, and on for any other value.
            return getCachedConfig().isNotEmpty() && DEFAULT != getCachedConfig()
        }
    }
}
