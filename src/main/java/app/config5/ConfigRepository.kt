/*
 * Serves typed configuration objects, each read by a fixed string key through ConfigLoader.read,
 * which gets the target class, a default instance built here and the ConfigHub.isSticky flag. The
 * object keeps no state, so every call builds a fresh default and reads again. Each getter but one
 * ends in !!, so a null from the loader reaches the caller as a NullPointerException.
 */
package app.config5

import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.google.gson.JsonObject
import app.config4.AgControlConfig
import app.config4.HeliosFilterConfig
import app.config4.HeliosSettings
import app.config4.NetworkConfig
import app.config4.SamplingRule
import hybrid.config.BridgeConfig
import hybrid.config.NavigationConfig
import ruleengine.config.RuleEngineConfig
import app.settings9.ConfigHub
import app.settings9.ConfigLoader

object ConfigRepository {
    fun getAgControlConfig(): AgControlConfig {
        return ConfigLoader.read("ag_control_enable", AgControlConfig::class.java, AgControlConfig(), ConfigHub.isSticky)!!
    }

    fun getBpeaTransmitConfig(): BPEATransmitConfig {
        return ConfigLoader.read("bpea_transmit_config", BPEATransmitConfig::class.java, BPEATransmitConfig(), ConfigHub.isSticky)!!
    }

    fun getPnsExtEngineConstPool(): ConstPoolModel {
        return ConfigLoader.read("pns_ext_engine_const_pool_android", ConstPoolModel::class.java, ConstPoolModel(null, null, 0), ConfigHub.isSticky)!!
    }

    /**
     * Builds a default HeliosSettings in three steps before reading. The first step is a network
     * config with every listed switch off and every interval, size and rate at zero. The second is
     * a filter config. The third is the settings object that embeds both.
     */
    fun getHeliosSettings(): HeliosSettings {
        // The fields not named here keep their defaults.
        val networkConfig = NetworkConfig(enabled = true, parseBody = false, beforeDelayInterval = 0, afterDelayInterval = 0,
                pairCacheInterval = 0, bodyDelayInterval = 0, costTimeSampleRate = 0.toDouble(),
                networkBacktraceSampleRate = 0.toDouble(), enableFuseEngineControl = false,
                enableGuardEngineControl = false, allowApiSampleRate = 0.toDouble(), cacheFlushPeriod = 0,
                cacheSize = 0, reportWhenOnlyMemoryCache = false, jsbRecognitionEnable = false,
                useDomainIfTncEmpty = false, addPbaHeader = false, autoIsolateFor3rd = false,
                autoIsolateForAll3rd = false, autoIsolateFor1stCDN = false,
                interceptorCheckSample = 0.toDouble(), enableNativeRequestInterceptorModifyQuery = false)
        // The filter is disabled, with seven rates at zero, two null fields and one sampling rule.
        // That rule carries three integer ids and the rates 0.001, 0.05 and 1.0.
        val getSettingsFilter = HeliosFilterConfig(false, 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(),
                0.toDouble(), null, null, listOf(SamplingRule(listOf(0x61A81, 0x61AE5, 0x61B4B), 0.001, 0.05, 1.toDouble())))

        // Positional arguments: the name "helios_default" comes first, the filter from above is in
        // slot twelve and the network config in slot twenty-six of thirty-two. Every other slot is
        // null, false or zero.
        val defaultSettings = HeliosSettings("helios_default", null, false, false, false, 0, 0, null, null,
                null, null, getSettingsFilter, 0, null, null,
                null, null, null, null, false, null, null, null, null,
                null, networkConfig, null, null, null, null, null,
                null)
        return ConfigLoader.read("helios_settings", HeliosSettings::class.java, defaultSettings, ConfigHub.isSticky)!!
    }

    fun getHybridSecurityJsbMonitorSettings(): BridgeConfig {
        return ConfigLoader.read("hybrid_security_jsb_monitor_settings", BridgeConfig::class.java, BridgeConfig(), ConfigHub.isSticky)!!
    }

    fun getHybridSecurityMonitorSettings(): NavigationConfig {
        return ConfigLoader.read("hybrid_security_monitor_settings", NavigationConfig::class.java, NavigationConfig(), ConfigHub.isSticky)!!
    }

    fun getPnsApiInventory(): ApiCallingConfig {
        // This default and the ixnevik one pass false explicitly instead of using a no-argument
        // constructor.
        return ConfigLoader.read("pns_api_inventory_android", ApiCallingConfig::class.java, ApiCallingConfig(false), ConfigHub.isSticky)!!
    }

    fun getPnsExtDecisionEngineSwitch(): DecisionEngineSwitch {
        return ConfigLoader
            .read("pns_ext_decision_engine_switch_config", DecisionEngineSwitch::class.java, DecisionEngineSwitch(), ConfigHub.isSticky)!!
    }

    fun getIxnevikConfigSellerApp(): IxnevikAppConfig {
        return ConfigLoader
            .read("ixnevik_config_sellerapp_android", IxnevikAppConfig::class.java, IxnevikAppConfig(false), ConfigHub.isSticky)!!
    }

    fun getRuleEngineConfig(): RuleEngineConfig {
        return ConfigLoader.read("rule_engine_config", RuleEngineConfig::class.java, RuleEngineConfig(), ConfigHub.isSticky)!!
    }

    /**
     * The default allow-list is built from a null list, so its config field is null too.
     */
    fun getSparkIframeInjectionAllowList(): SparkIframeInjectionAllowListConfig {
        return ConfigLoader
            .read("spark_iframe_injection_allow_list_config", SparkIframeInjectionAllowListConfig::class.java, SparkIframeInjectionAllowListConfig(
                    null), ConfigHub.isSticky)!!
    }

    /**
     * The only getter with a null default and no !!, so callers must handle a null JsonObject.
     */
    fun getRuleEngineStrategySets(): JsonObject? {
        return ConfigLoader.read("rule_engine_strategy_sets_android_from_msc", JsonObject::class.java, null, ConfigHub.isSticky)
    }

    /**
     * The default model holds the literal "{}", the same text getStrategyConfig falls back to.
     */
    fun getPnsExtDecisionEngineConfiguration(): StrategyModel {
        return ConfigLoader
            .read("pns_ext_decision_engine_configuration_android", StrategyModel::class.java, StrategyModel("{}"), ConfigHub.isSticky)!!
    }
}
