package com.selralin.seller.business.chatting.settings

import settings.SettingsManager2
import app.imconfig.IMConfigModel
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

/**
 * im config model settings
 */
@SettingsStorageKey(storageKey = "tts_im_emoticons")
interface IMSetting : ISettings {
    companion object {
        const val KEY_CARD = "card"
        fun getIMConfig2(): IMConfigModel {
            // Resolves the settings implementation on every call and returns its iMConfig, which
            // is cached inside the implementation after the first read.
            return SettingsManager2.obtain(IMSetting::class.java).iMConfig
        }

        fun getInstance(): IMSetting = SettingsManager2.obtain(IMSetting::class.java)
    }

    val iMConfig: IMConfigModel

    /** The config that the chat search page's compliance line is built from (the IM config: how far back search reaches). */
    fun getComplianceConfig(): IMConfigModel = iMConfig
}
