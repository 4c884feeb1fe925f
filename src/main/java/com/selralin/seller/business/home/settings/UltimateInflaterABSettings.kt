/*
 * Declares a boolean switch for the Ultimate Inflater, read through SettingsManager2, with
 * DefaultValueProvider giving the fallback value. isEnabled fetches the shared instance and asks
 * it.
 */
package com.selralin.seller.business.home.settings

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

// key: ultimateInflater_ab
// description: 是否启用 Ultimate Inflater
@SettingsStorageKey(storageKey = "ultimateInflater_ab_key")
interface UltimateInflaterABSettings: ISettings {

  // 默认值静态类
  class DefaultValueProvider {
    /**
     * The implementation returns this when its storage has no stored value, so the switch is off
     * by default.
     */
    fun getDefault(): Boolean {
      return false
    }
  }
  fun enableUltimateInflater(): Boolean

  companion object {
    fun isEnabled(): Boolean {
      return SettingsManager2.obtain(UltimateInflaterABSettings::class.java).enableUltimateInflater()
    }
  }
}
