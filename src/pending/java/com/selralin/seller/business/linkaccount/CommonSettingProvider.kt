/*
 * Exposes one integer setting as a no-argument function: each call fetches CommonSettingConfig
 * through SettingsManager and returns commonSettingsData.settingValue, which may be null.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import com.bytedance.news.common.settings.SettingsManager

internal object CommonSettingProvider : () -> Int? {

  override fun invoke(): Int? = getCommonSettingValue()

  private fun getCommonSettingValue(): Int? {
    return SettingsManager.obtain(CommonSettingConfig::class.java).commonSettingsData.settingValue
  }

}
