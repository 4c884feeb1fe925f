/*
 * Declares the enable_account_ttp flag, its default of true when nothing is stored, and a static
 * shortcut that resolves an implementation through SettingsManager2.
 */
package com.selralin.seller.business.account.service.settings

import settings.SettingsManager2

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

/**
 * 是否开启账户TTP
 */
@SettingsStorageKey(storageKey = "enable_account_ttp_key")
interface AccountTTPSettings: ISettings {
    fun enableAccountTTP(): Boolean

    class DefaultBooleanProvider {
      open fun defaultValue(): Boolean {
        return true
      }
    }

  companion object {
    /**
     * Resolves the instance through SettingsManager2.obtain on every call.
     */
    fun isAccountTTPEnabled(): Boolean {
      return SettingsManager2.obtain(AccountTTPSettings::class.java).enableAccountTTP()
    }
  }
}
