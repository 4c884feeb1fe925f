/*
 * Holds a flag computed once, on first access, from common settings: true by default, otherwise
 * the inverse of disableAccountV2 when it is set.
 */
package app.settings2

import app.settings3.obtainSettings
import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig

object SettingsFlag {
    private var enabled: Boolean

    init {
        this.enabled = true
        obtainSettings(CommonSettingConfig::class).commonSettingsData.disableAccountV2?.let {
            enabled = !it
        }
    }

    fun isEnabled(): Boolean {
        return this.enabled
    }
}
