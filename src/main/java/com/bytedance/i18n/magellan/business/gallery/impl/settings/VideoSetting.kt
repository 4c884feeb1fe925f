/*
 * Declares the tts_video_config settings contract returning a VideoConfig, plus a static shortcut
 * for reading it.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.settings

import settings.SettingsManager2

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

import media.config.VideoConfig

@SettingsStorageKey(storageKey = "tts_video_config")
interface VideoSetting : ISettings {
    fun getVideoConfig(): VideoConfig

    companion object {
        /**
         * Passes VideoSetting's class to SettingsManager2.obtain on every call and reads
         * getVideoConfig from the result.
         */
        fun fetchVideoConfig(): VideoConfig = SettingsManager2.obtain(
            VideoSetting::class.java).getVideoConfig()
    }
}
