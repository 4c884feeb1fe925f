package app.config4

import com.google.gson.annotations.SerializedName

/**
 * The privacy monitor's settings ("helios_settings"). Values are given in this order by the
 * fallback in ConfigRepository; every part may be absent from a served config.
 */
data class HeliosSettings(
    @SerializedName("version")
    val version: String = "",
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("api_monitor_enabled")
    val apiMonitorEnabled: Boolean = false,
    @SerializedName("exception_monitor_enabled")
    val exceptionMonitorEnabled: Boolean = false,
    @SerializedName("timeout_millis")
    val timeoutMillis: Long = 0,
    @SerializedName("report_period")
    val reportPeriod: Long = 0,
    @SerializedName("sandbox_regions")
    val sandboxRegions: Set<String>? = null,
    @SerializedName("sandbox_region_keys")
    val sandboxRegionKeys: Set<String>? = null,
    @SerializedName("exempt_tags")
    val exemptTags: List<String>? = null,
    @SerializedName("dataflow_config")
    val dataflowConfig: DataflowConfig? = null,
    @SerializedName("filter_config")
    val filterConfig: HeliosFilterConfig? = null,
    @SerializedName("cache_size")
    val cacheSize: Int = 0,
    @SerializedName("scene_configs")
    val sceneConfigs: List<SceneConfig>? = null,
    @SerializedName("strict_mode_config")
    val strictModeConfig: StrictModeConfig? = null,
    @SerializedName("interest_content_providers")
    val interestContentProviders: List<InterestContentProviderConfig>? = null,
    @SerializedName("strategy_samples")
    val strategySamples: Map<String, StrategySample>? = null,
    @SerializedName("allow_list_config")
    val allowListConfig: AllowListConfig? = null,
    @SerializedName("upload_backtrace_config")
    val uploadBacktraceConfig: UploadBacktraceConfig? = null,
    @SerializedName("report_only")
    val reportOnly: Boolean = false,
    @SerializedName("ag_control_config")
    val agControlConfig: AgControlConfig? = null,
    @SerializedName("native_interceptor_config")
    val nativeInterceptorConfig: NativeInterceptorConfig? = null,
    @SerializedName("skynet_config")
    val skynetConfig: SkynetConfig? = null,
    @SerializedName("stack_config")
    val stackConfig: StackConfig? = null,
    @SerializedName("inventory_config")
    val inventoryConfig: InventoryConfig? = null,
    @SerializedName("network_config")
    val networkConfig: NetworkConfig? = null,
    @SerializedName("data_config")
    val dataConfig: DataConfig? = null,
    @SerializedName("auto_skip_api_configs")
    val autoSkipApiConfigs: Map<Int, AutoSkipApiConfig>? = null,
    @SerializedName("allow_network_id_configs")
    val allowNetworkIdConfigs: List<NetworkIdConfig>? = null,
    @SerializedName("allow_network_api_configs")
    val allowNetworkApiConfigs: List<NetworkApiConfig>? = null,
    @SerializedName("allow_network_apm_configs")
    val allowNetworkApmConfigs: List<NetworkApmConfig>? = null,
    @SerializedName("dfid_checker_config")
    val dfidCheckerConfig: DfidCheckerConfig? = null,
)
