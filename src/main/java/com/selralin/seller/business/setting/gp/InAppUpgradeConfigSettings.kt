/*
 * Declares the settings contract whose single value, the in-app upgrade config, is stored under
 * the inapp_upgrade_config key.
 */
package com.selralin.seller.business.setting.gp

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.update3.InAppUpgradeConfig
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "inapp_upgrade_config")
interface InAppUpgradeConfigSettings: ISettings {

    val inAppUpgradeConfig: InAppUpgradeConfig
}
