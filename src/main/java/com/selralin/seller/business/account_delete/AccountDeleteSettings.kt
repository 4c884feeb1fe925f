/*
 * Declares the settings interface stored under shop_closure_settings; its companion getter asks
 * SettingsManager2 for the implementation on every read, which is how the availability toggle and
 * UI helpers reach this config.
 */
package com.selralin.seller.business.account_delete

import app.accountdelete.AccountDeleteSettingConfig
import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "shop_closure_settings")
interface AccountDeleteSettings : ISettings {
    val accountDeleteSettings: AccountDeleteSettingConfig


    companion object {
        val settings: AccountDeleteSettingConfig
            get() = SettingsManager2.getInstance(AccountDeleteSettings::class.java).accountDeleteSettings
    }
}
