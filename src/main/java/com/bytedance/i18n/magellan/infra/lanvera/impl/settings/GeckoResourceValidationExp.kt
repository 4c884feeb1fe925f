/*
 * Declares the boolean setting and a companion that reads it once through SettingsManager.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl.settings

import com.bytedance.news.common.settings.SettingsManager
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(
    storageKey = "gecko_ttp_validation"
)
interface GeckoResourceValidationExp : ISettings {
    val sandboxRulesConfig: Boolean

    companion object {
        /**
         * lazy keeps the first value for the life of the process, so later storage updates are not
         * seen through the companion property.
         */
        private val sandboxRules = lazy { fetchSandboxRulesConfig() }
        val sandboxRulesConfig: Boolean
            get() = sandboxRules.value
        private fun fetchSandboxRulesConfig() =
            SettingsManager.obtain(GeckoResourceValidationExp::class.java).sandboxRulesConfig
    }
}
