/*
 * Declares the EnterChatRoomConfig setting under storage key im_push_click_process_ab. It also
 * exposes a boolean gate that prefers a local-test override over the config's enable flag.
 */
package com.selralin.seller.business.chatting.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.imconfig.EnterChatRoomConfig
import com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi
import app.registry.ServiceRegistry
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "im_push_click_process_ab")
interface EnterChatRoomABSetting : ISettings {

    fun getEnterChatRoomConfig(): EnterChatRoomConfig

    companion object {
        /**
         * Read once, when the companion is first initialised, through SettingsManager2 and
         * getEnterChatRoomConfig. Later updateSettings calls do not change this value.
         */
        private val defaultEnabled: Boolean =
            SettingsManager2.getSettings(EnterChatRoomABSetting::class.java)
                .getEnterChatRoomConfig().enable

        fun isEnabled(): Boolean {
            // A local-test override, when present, takes precedence over the remote setting
            val localOverride = ServiceRegistry.first(
                ILocalTestServiceApi::class.java,
                "com/bytedance/i18n/magellan/infra/localtest/api/ILocalTestServiceApi"
            ).getEnterChatRoomOverride()
            // A null override falls back to the value read at initialisation.
            return localOverride ?: defaultEnabled
        }
    }
}
