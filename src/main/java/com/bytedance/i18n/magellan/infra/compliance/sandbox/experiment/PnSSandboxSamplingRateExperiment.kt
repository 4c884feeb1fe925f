/*
 * Declares the integer setting stored under "pns_sandbox_sampling_rate", with DEFAULT of 0 and a
 * memoised reader in the companion.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "pns_sandbox_sampling_rate")
interface PnSSandboxSamplingRateExperiment : ISettings {
    fun getSandboxRulesConfig(): Int

    companion object {
        const val DEFAULT = 0

        /**
         * The first call to getRulesConfig loads the value through SettingsManager2. Later calls
         * return that same value for the life of the process, so updates made after the first read
         * do not show here.
         */
        private val rulesConfigLazy by lazy { loadRulesConfig() }

        private fun loadRulesConfig() : Int {
            return SettingsManager2.getSettings(PnSSandboxSamplingRateExperiment::class.java).getSandboxRulesConfig()
        }

        fun getRulesConfig(): Int = rulesConfigLazy
    }
}
