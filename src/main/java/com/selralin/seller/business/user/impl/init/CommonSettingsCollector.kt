/*
 * Every settings emission, null included, reads commonSettingsData from the CommonSettingConfig
 * settings obtained through obtainSettings. The emitted value itself is not used.
 */
package com.selralin.seller.business.user.impl.init

import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import kotlinx.coroutines.flow.FlowCollector
import app.settings3.obtainSettings
import seller.settings.RawSettings

class CommonSettingsCollector : FlowCollector<RawSettings?> {
    override suspend fun emit(settings: RawSettings?) {
        obtainSettings(CommonSettingConfig::class).commonSettingsData
    }
}
