/*
 * Declares the seller_assistant_config setting, whose parsed AssistantSettings give supported
 * regions and the page lists for each region.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant.settings

import assistant.AssistantSettings

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "seller_assistant_config")
interface SellerAssistantSettings : ISettings {

    fun getAssistantSettings(): AssistantSettings
}
