/*
 * Declares the settings interface for the protocol configuration, a two-level string map stored
 * under "setting_protocal_config", together with the factory that supplies its default value.
 */
package com.selralin.seller.business.account.service.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.google.gson.reflect.TypeToken
import json.GsonProvider
import json.JsonUtils
import app.protocol.AgreementUrls
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "setting_protocal_config")
interface ProtocolConfigSetting : ISettings {

    fun getProtocolConfig(): Map<String, Map<String, String>>

    class ProtocolConfigFactory {
        // Parses the policy JSON from AgreementUrls with the default Gson. An empty map is passed
        // as the fallback value to fromJsonOrDefault.
        fun createDefaultConfig(): Map<String, Map<String, String>> {
            val gson = GsonProvider.getDefaultGson()
            val policyJson = AgreementUrls.getPolicyJson()
            return JsonUtils.fromJsonOrDefault(gson, policyJson, object : TypeToken<Map<String, Map<String, String>>>() {}.type, emptyMap())
        }
    }
}
