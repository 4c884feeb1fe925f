/*
 * Declares the settings interface whose only property, upgradeConfig, is stored under the
 * "upgrade_config" key.
 */
package com.selralin.seller.business.setting.upgrade

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import app.update3.UpgradeConfig

@SettingsStorageKey(storageKey = "upgrade_config")
public interface UpgradeConfigSettings : ISettings {
  public val upgradeConfig: UpgradeConfig
}
