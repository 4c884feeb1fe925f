/*
 * Declares the settings interface whose signConfig is backed by the cssdk_sign_setting_android
 * key, plus static accessors over it.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.news.common.settings.api.annotation.ISettings
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import app.sign.SignConfig

@SettingsStorageKey(storageKey = "cssdk_sign_setting_android")
interface OECSecSignSettings : ISettings {
    val signConfig: SignConfig?

    companion object {
        val signConfig: SignConfig?
            get() = SettingsManager2.obtain(OECSecSignSettings::class.java).signConfig
        // Each accessor re-reads signConfig through SettingsManager2 on every access and yields
        // null whenever signConfig is null. Each reads the field shown, e.g. signVersion returns
        // signAction.
        val signVersion: Int?
            get() = signConfig?.signAction
        val isSignEnabled: Boolean?
            get() = signConfig?.allSigned
        val signKey: String?
            get() = signConfig?.signPath
        val signParams: Map<String, Any?>?
            get() = signConfig?.whitelist
    }
}
