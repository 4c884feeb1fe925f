/*
 * Reads the remote Gecko CDN rewrite settings from ServiceRegistry on first use and keeps them in
 * this object. Later calls return the stored model. When the registry gives nothing, callers get
 * an empty default model instead.
 */
package com.bytedance.hybrid.spark.security.impl.service.gecko

import app.experiment.ServiceRegistry
import com.google.gson.annotations.SerializedName
import abannotation.ConfigKey
import abannotation.DefaultConfig

@ConfigKey("sss_gecko_cdn_rewrite_config")
object GeckoCdnRewriteConfig {

    private var cachedConfig: GeckoRewriteConfigModel? = null

    @JvmStatic
    fun getConfig(): GeckoRewriteConfigModel {
        // A null result from the registry is not stored, so every later call asks the registry
        // again until it returns a model.
        if (cachedConfig == null) {
            cachedConfig = ServiceRegistry.instance()
                .get(GeckoCdnRewriteConfig::class.java) as GeckoRewriteConfigModel?
        }
        return cachedConfig ?: DEFAULT_CONFIG
    }

    data class GeckoRewriteConfigModel(
        @SerializedName("online_bucket_list")
        val onlineBucketList: List<String> = listOf(),
        @SerializedName("internal_bucket_list")
        val internalBucketList: List<String> = listOf(),
        @SerializedName("internal_loose_bucket_list")
        val internalLooseBucketList: List<String> = listOf(),
        @SerializedName("multi_bucket_list")
        val multiBucketList: List<String> = listOf(),
        @SerializedName("prefix_mapping")
        val prefixMapping: Map<String, String> = mapOf(),
        @SerializedName("channel_mapping")
        val channelMapping: Map<String, String> = mapOf(),
        @SerializedName("idc_mapping")
        val idcMapping: Map<String, Map<String, String>> = mapOf()
    )

    /**
     * Every list and map here is empty, so a caller using the default matches no bucket list and
     * finds no IDC entry.
     */
    @DefaultConfig(isDefault = true)
    private val DEFAULT_CONFIG = GeckoRewriteConfigModel()
}
