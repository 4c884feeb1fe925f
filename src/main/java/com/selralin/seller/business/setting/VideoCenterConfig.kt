/*
 * Declares the settings contract for the video center configuration under storage key
 * tts_video_center_config, with a companion shortcut that returns its value.
 */
package com.selralin.seller.business.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2
import app.update3.VideoCenterData

@SettingsStorageKey(storageKey = "tts_video_center_config")
interface VideoCenterConfig : ISettings {
    fun getVideoCenterConfig(): VideoCenterData

    companion object {
        /**
         * Resolves the registered implementation through SettingsManager2 on every call, then
         * reads its value.
         */
        fun fetchVideoCenterConfig(): VideoCenterData {
            return SettingsManager2.getSettings(VideoCenterConfig::class.java).getVideoCenterConfig()
        }
    }
}
