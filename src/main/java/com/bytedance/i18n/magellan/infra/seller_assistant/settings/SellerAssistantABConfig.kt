/*
 * Declares the ABConfig setting stored under seller_assistant_ab_config. isEnabled reads its
 * isEnable flag through SettingsManager, and DefaultConfigFactory supplies a freshly constructed
 * ABConfig when no usable stored value exists.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant.settings

import com.bytedance.news.common.settings.SettingsManager

import assistant.ABConfig

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "seller_assistant_ab_config")
interface SellerAssistantABConfig : ISettings {
    companion object {
        fun isEnabled() = SettingsManager.get(SellerAssistantABConfig::class.java).enableAssistant().isEnable
    }

    fun enableAssistant(): ABConfig

    class DefaultConfigFactory {
        fun createDefaultConfig(): ABConfig = ABConfig()
    }
}
