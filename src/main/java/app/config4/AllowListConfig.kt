package app.config4

import com.google.gson.annotations.SerializedName

/**
 * The domain allow list and what is done to a request outside it: [action] for native requests,
 * [hybridAction] for hybrid ones; [fuseConfigs] drop and [modifyConfigs] rewrite the requests in
 * their range.
 */
data class AllowListConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("domains")
    val domains: Set<String> = emptySet(),
    @SerializedName("full_domains")
    val fullDomains: Set<String> = emptySet(),
    @SerializedName("regression_domains")
    val regressionDomains: Set<String> = emptySet(),
    @SerializedName("action")
    val action: String = "report",
    @SerializedName("hybrid_action")
    val hybridAction: String = "report",
    @SerializedName("report_no_url")
    val reportNoUrl: Boolean = false,
    @SerializedName("report_stack")
    val reportStack: Boolean = false,
    @SerializedName("cache_enabled")
    val isCacheEnabled: Boolean = false,
    @SerializedName("fuse_sample_rate")
    val fuseSampleRateConfig: Double = 0.0,
    @SerializedName("modify_sample_rate")
    val modifySampleRateConfig: Double = 0.0,
    @SerializedName("fuse_configs")
    val fuseConfigs: List<FuseConfig> = emptyList(),
    @SerializedName("modify_configs")
    val modifyConfigs: List<ModifyConfig> = emptyList(),
)
