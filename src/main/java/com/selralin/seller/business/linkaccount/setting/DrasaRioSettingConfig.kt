/*
 * Declares the settings contract for storage key "link_account_imgs", whose getter returns
 * DrasaRioSettingsData.
 */
package com.selralin.seller.business.linkaccount.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.drasario.DrasaRioSettingsData
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "link_account_imgs")
interface DrasaRioSettingConfig : ISettings {

    fun getDrasaRioData(): DrasaRioSettingsData
}
