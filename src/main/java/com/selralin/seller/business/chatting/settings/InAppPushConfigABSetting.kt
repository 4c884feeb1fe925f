/*
 * Declares the "im_in_app_push_ab" setting. isEnabled returns the enable flag read once, when the
 * companion object is first initialized, so later updates don't change its result.
 */
package com.selralin.seller.business.chatting.settings

import settings.SettingsManager2
import app.imconfig.InAppPushConfig
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

/**
 * in app push config model settings
 */
@SettingsStorageKey(storageKey = "im_in_app_push_ab")
interface InAppPushConfigABSetting : ISettings {
    companion object {
        private val enabled: Boolean = SettingsManager2.obtain(InAppPushConfigABSetting::class.java).inAppPushConfig.enable
        fun isEnabled(): Boolean {
            return enabled
        }
    }

    val inAppPushConfig: InAppPushConfig
}
