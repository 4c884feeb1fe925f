package app.config5

import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.google.gson.JsonObject as m_2
import app.config4.AgControlConfig
import app.config4.HeliosFilterConfig
import app.config4.HeliosSettings
import app.config4.NetworkConfig
import app.config4.SamplingRule
import hybrid.config.BridgeConfig
import hybrid.config.NavigationConfig
import ruleengine.config.RuleEngineConfig
import settings.ConfigHub
import settings.ConfigLoader

object ConfigRepository {
    /**
     * Each getter looks up a key and falls back to the given default; the !! assumes a non-null
     * default yields a non-null result.
     */
    fun getAgControlConfig(): AgControlConfig {
        return ConfigLoader.requireConfig("ag_control_enable", AgControlConfig::class.java, AgControlConfig(), ConfigHub.getInstance())!!
    }

    fun getBpeaTransmitConfig(): BPEATransmitConfig {
        return ConfigLoader.requireConfig("bpea_transmit_config", BPEATransmitConfig::class.java, BPEATransmitConfig(), ConfigHub.getInstance())!!
    }

    fun getPnsExtEngineConstPool(): ConstPoolModel {
        return ConfigLoader.requireConfig("pns_ext_engine_const_pool_android", ConstPoolModel::class.java, ConstPoolModel(null, null, 0), ConfigHub.getInstance())!!
    }

    fun getHeliosSettings(): HeliosSettings {
        // Positional arguments must match the constructor order exactly; a shift silently moves
        // values into the wrong fields.
        val networkConfig = NetworkConfig(true, false, 0, 0, null, null, null, null, null, 0, 0, 0.toDouble(), null, null, null, 0.toDouble(),
                null, false, false, 0.toDouble(), null, null, null, null, null, null, null, null, 0, 0, false, null, null, false, null, false,
                false, false, false, false, 0.toDouble(), null, null, false)
        // The single sampling rule carries a list of three ids and three rates; the fallback
        // filter otherwise stays disabled with zero rates.
        val getSettingsFilter = HeliosFilterConfig(false, 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(), 0.toDouble(),
                0.toDouble(), null, null, listOf(SamplingRule(listOf(0x61A81, 0x61AE5, 0x61B4B), 0.001, 0.05, 1.toDouble())))

        // Fallback used when "helios_settings" is absent; it is named "helios_default" and embeds
        // the filter and network configs built above.
        val defaultSettings = HeliosSettings("helios_default", null, false, false, false, 0, 0, null, null,
                null, null, getSettingsFilter, 0, null, null,
                null, null, null, null, false, null, null, null, null,
                null, networkConfig, null, null, null, null, null,
                null)
        return ConfigLoader.requireConfig("helios_settings", HeliosSettings::class.java, defaultSettings, ConfigHub.getInstance())!!
    }

    fun getHybridSecurityJsbMonitorSettings(): BridgeConfig {
        return ConfigLoader.requireConfig("hybrid_security_jsb_monitor_settings", BridgeConfig::class.java, BridgeConfig(), ConfigHub.getInstance())!!
    }

    fun getHybridSecurityMonitorSettings(): NavigationConfig {
        return ConfigLoader.requireConfig("hybrid_security_monitor_settings", NavigationConfig::class.java, NavigationConfig(), ConfigHub.getInstance())!!
    }

    fun getPnsApiInventory(): ApiCallingConfig {
        return ConfigLoader.requireConfig("pns_api_inventory_android", ApiCallingConfig::class.java, ApiCallingConfig(false), ConfigHub.getInstance())!!
    }

    fun getPnsExtDecisionEngineSwitch(): DecisionEngineSwitch {
        return ConfigLoader
            .requireConfig("pns_ext_decision_engine_switch_config", DecisionEngineSwitch::class.java, DecisionEngineSwitch(), ConfigHub.getInstance())!!
    }

    fun getIxnevikConfigSellerApp(): IxnevikAppConfig {
        return ConfigLoader
            .requireConfig("ixnevik_config_sellerapp_android", IxnevikAppConfig::class.java, IxnevikAppConfig(false), ConfigHub.getInstance())!!
    }

    fun getRuleEngineConfig(): RuleEngineConfig {
        return ConfigLoader.requireConfig("rule_engine_config", RuleEngineConfig::class.java, RuleEngineConfig(), ConfigHub.getInstance())!!
    }

    fun getSparkIframeInjectionAllowList(): SparkIframeInjectionAllowListConfig {
        return ConfigLoader
            .requireConfig("spark_iframe_injection_allow_list_config", SparkIframeInjectionAllowListConfig::class.java, SparkIframeInjectionAllowListConfig(
                    null), ConfigHub.getInstance())!!
    }

    /**
     * The only getter with a null default and no !!, so callers must handle a null result.
     */
    fun getRuleEngineStrategySets(): m_2? {
        return ConfigLoader.requireConfig("rule_engine_strategy_sets_android_from_msc", m_2::class.java, null, ConfigHub.getInstance())
    }

    fun getPnsExtDecisionEngineConfiguration(): StrategyModel {
        // The default config is the empty JSON object, matching the fallback in getStrategyConfig.
        return ConfigLoader
            .requireConfig("pns_ext_decision_engine_configuration_android", StrategyModel::class.java, StrategyModel("{}"), ConfigHub.getInstance())!!
    }
}
