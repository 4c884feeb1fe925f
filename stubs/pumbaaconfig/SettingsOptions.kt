// Stand-in for the Ixnevik SDK's settings options: factories the SDK calls when it needs each of its configs (IIxnevikService.init's settings).
package pumbaaconfig

import app.config4.HeliosSettings
import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.google.gson.JsonObject
import config4.UserInputConfig
import hybrid.config.HybridConfig
import ruleengine.config.RuleEngineSettings

class SettingsOptions(
    val createRuleConfig: () -> HeliosSettings,
    val createDomainListConfig: () -> RuleEngineSettings,
    val createGson: () -> JsonObject,
    val createCdnConfig: () -> HybridConfig,
    val createSecondGson: () -> JsonObject,
    val getApiCallingConfig: () -> ApiCallingConfig,
    val userInputConfig: (() -> UserInputConfig)? = null,
)
