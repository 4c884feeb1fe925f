/*
 * Declares the boolean post-video setting stored under android_post_video_opt_storage, its default
 * holder, and a static accessor that resolves the implementation through SettingsManager2.
 */
package com.selralin.seller.business.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "android_post_video_opt_storage")
interface VideoPostOptConfig : ISettings {
    fun postVideoOpt(): Boolean

    class PostVideoOptDefault {
        /**
         * Always false; the implementation uses it when storage is missing or lacks the key.
         */
        fun defaultPostVideoOpt(): Boolean = false
    }

    companion object {
        fun fetchPostVideoOpt(): Boolean {
            return SettingsManager2.getSettings(VideoPostOptConfig::class.java).postVideoOpt()
        }
    }

}
