/*
 * Declares the tts_im_ab_config setting. Its companion helper fetches the implementation from
 * SettingsManager2 and returns the current config on each call.
 */
package com.selralin.seller.business.chatting.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.imconfig.IMAbConfigModel as ImAbConfigModel
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "tts_im_ab_config")
interface IMAbTestSetting : ISettings {
    fun getIMAbConfig(): ImAbConfigModel

    companion object {
        fun getDefaultIMAbConfig(): ImAbConfigModel = SettingsManager2
            .getSettings(IMAbTestSetting::class.java)
            .getIMAbConfig()
    }

}
