/*
 * Declares the setting that exposes phone country lists keyed by string, stored under
 * tts_phone_country_list.
 */
package com.selralin.seller.business.account.service.models

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "tts_phone_country_list")
interface PhoneCountryCodeSetting : ISettings {

  val countryCode: Map<String, List<PhoneCountryData>>
}
