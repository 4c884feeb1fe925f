/*
 * Supplies the DrasaRioData settings object on demand by looking up the config through
 * SettingsManager on each invoke; the provider itself holds no state.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.news.common.settings.SettingsManager
import com.selralin.seller.business.setting.DrasaRioData
import com.selralin.seller.business.setting.DrasaRioSettingConfig

internal object DrasaRioSettingProvider : () -> DrasaRioData {
    override fun invoke(): DrasaRioData {
        return SettingsManager.obtain(DrasaRioSettingConfig::class.java).drasaRioData
    }
}
