/*
 * Holds the network settings as one Gson-mapped data class, where each @SerializedName gives the
 * JSON key for a constructor property. Every parameter has a default, so Kotlin also emits a
 * no-argument constructor; Gson builds the object through it, and any key absent from the JSON
 * keeps its default below. Most fields are read-only. The run of var fields from
 * jsbRecognitionEnable to interceptorCheckSample can be reassigned after loading. The default
 * allow-API list is a CopyOnWriteArrayList, so it can be appended to while other threads iterate
 * over their own snapshot of it.
 */
package app.config4

import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, including
 * the reassignable vars, so changing one of them after the object is used as a map key or set
 * element changes its hash. copy keeps references to the same nested objects, CopyOnWriteArrayList
 * and JsonObject, so changes made through either object are seen by the other. The third-party
 * call-site default is built with setOf, which keeps one copy of a repeated literal, so its 25
 * literals yield 24 entries. shutdownConfig is the only property that may be null, and its default
 * is null.
 */
data class NetworkConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("parse_body")
    val parseBody: Boolean = false,
    @SerializedName("before_delay_interval")
    val beforeDelayInterval: Long = 0,
    @SerializedName("after_delay_interval")
    val afterDelayInterval: Long = 0,
    @SerializedName("allow_network_id_configs")
    val allowNetworkIdConfigs: List<NetworkIdConfig> =
        listOf<NetworkIdConfig>(
            NetworkIdConfig(setOf(
                400401,
                400402,
                400500,
                400501,
                400600
            ), "before")
        ),
    @SerializedName("allow_network_api_configs")
    val allowNetworkApiConfigs: CopyOnWriteArrayList<NetworkApiConfig> =
        CopyOnWriteArrayList(
            arrayOf(
                NetworkApiConfig( null, setOf(
                    "/api/checkLogSensitiveWords/",
                    "/service/2/app_log_test/",
                    "/service/2/app_log/",
                    "/monitor/collect/batch/",
                    "/monitor/collect/c/logcollect",
                    "/monitor/collect/c/exception",
                    "/monitor/collect/c/code_coverage",
                    "/tfe/api/request_combine/v1/",
                    "/media/v1/kids/settings/",
                    "/external/nvwa/start_consume",
                    "/external/nvwa/upload_event",
                    "/common"),null)
            )
        ),
    @SerializedName("block_network_api_configs")
    val blockNetworkApiConfigs: List<NetworkApiConfig> =
        emptyList(),
    @SerializedName("allow_network_apm_configs")
    val allowNetworkApmConfigs: List<NetworkApmConfig> =
        listOf<NetworkApmConfig>(NetworkApmConfig( null, setOf(
            "pns_network",
            "api_all",
            "sky_eye_apm_log"), null)),
    @SerializedName("block_network_apm_configs")
    val blockNetworkApmConfigs: List<NetworkApmConfig> =
        emptyList(),
    @SerializedName("pair_cache_interval")
    val pairCacheInterval: Long = 1000,
    @SerializedName("body_delay_interval")
    val bodyDelayInterval: Long = 500,
    @SerializedName("cost_time_sample_rate")
    val costTimeSampleRate: Double = 0.0001,
    @SerializedName("report_block_list")
    val reportBlockList: List<String> = listOf(
        "url",
        "content",
        "call_time",
        "json_body",
        "content_type",
        "content_sub_type",
        "res_content",
        "res_header_keys",
        "res_content_type",
        "res_content_sub_type",
        "map_content",
        "json_object_content",
        "redirect_headers_keys",
        "redirect_res_headers_keys",
    ),
    @SerializedName("auto_skip_api_configs")
    val autoSkipApiConfigs: Map<Int, AutoSkipApiConfig> = emptyMap(),
    @SerializedName("upload_backtrace_url")
    val uploadBacktraceUrl: UploadBacktraceConfig = UploadBacktraceConfig(),
    @SerializedName("network_backtrace_sample_rate")
    val networkBacktraceSampleRate: Double = 1.0,
    @SerializedName("skynet_config")
    val skynetConfig: SkynetConfig = SkynetConfig(),
    @SerializedName("enable_fuse_engine_control")
    val enableFuseEngineControl: Boolean = true,
    @SerializedName("enable_guard_engine_control")
    val enableGuardEngineControl: Boolean = true,
    @SerializedName("allow_api_sample_rate")
    val allowApiSampleRate: Double = 0.1,
    @SerializedName("stack_config")
    val stackConfig: StackConfig = StackConfig(),
    @SerializedName("shutdown_config")
    val shutdownConfig: AllowListConfig? = null,
    @SerializedName("dfid_checker_config")
    val dfidCheckerConfig: DfidCheckerConfig = DfidCheckerConfig(),
    @SerializedName("inventory_config")
    val inventoryConfig: InventoryConfig = InventoryConfig(),
    @SerializedName("attribution_inventory_config")
    val attributionInventoryConfig: InventoryConfig = InventoryConfig(),
    @SerializedName("data_config")
    val dataConfig: DataConfig = DataConfig(),
    @SerializedName("native_interceptor_config")
    val nativeInterceptorConfig: NativeInterceptorConfig = NativeInterceptorConfig(),
    @SerializedName("strategy_samples")
    val strategySamples: Map<String, StrategySample> = mapOf(Pair("2011", StrategySample(0.001))),
    @SerializedName("cache_flush_period")
    val cacheFlushPeriod: Long = 60000L,
    @SerializedName("cache_size")
    val cacheSize: Int = 50000,
    @SerializedName("report_when_only_memory_cache")
    val reportWhenOnlyMemoryCache: Boolean = false,
    @SerializedName("network_traffic_data_type_configs")
    val netWorkTrafficDataTypeConfigs: com.google.gson.JsonObject = com.google.gson.JsonObject(),
    @SerializedName("third_party_sdk_call_site")
    val thirdPartySDKCallSite:Set<String> =
        setOf(
            "dzBzEgU1UM3QUBkgSxaWaaw9Bz14/yz1cEJOnFpNPfGz/D+qAVxNrfF00hvBxNex",
            "dzBzEgU1UM3QUBkgSxaWaaw9Bz50+GPobFdFnURDI6vGJGz7JkgqDVSdRUutPmGhNVjxSSrxjJ0=",
            "dzBzEgU1UM3QUBknTACBZOH3RnJ6T9ERrFzoh0B1wbceS2TXdPS/RhexHlCppnnIug6KBnMSHgrjpzOqqjeaBqfPJAbyYXRXA54=",
            "dzBzEgU1UM3QUBknTACBZOH3RnJ+RNEWrFftiFMy57TrcxjXa4qK1mGcYw==",
            "dzBzEgU1UM3QUBkgSxaWaaw9Bz14/yzxf0ZYwFlDNbpqzPOQ0GIxf0PPUDFqtbd8Yw==",
            "dzBzEgU1UM3QUBkgSxaWaaw9Bz14/yz9ekUFh1BJP6s0fCcTZvdzkKU=",
            "dzBzEgU1UM3QUBkgVRvKZW8qUDqMD2Q9p0gMTpnQqZl/PLCkJfcQqRtCoJQa9gcyCatszxQd0+xe0t0=",
            "dzBzEgU1UM3QUBksRAKXKFCwkAhtNPrPALQCuW5eQQHFvtJ5GzUFxtzgOL8=",
            "dzBzEgU1UM3QUBkgVRvKZW8qUDqMD2Q9p0gMTpnQqZl/PLCkJfcQqRtCoJQa9gcyCatszxQd0+xe0t0=",
            "dzBzEgU1UM3QUBkgSxaWaaw9Bz14/yz9a0JDwFVcOPHkJnRLuRy+92M1tOuHW/snlVnd",
            "dzBzEgMqT9naWU4kV1yNaEAr35CqUcZV5bFsZeleyw==",
            "dzBzEgMqT9naWU4kV1yNaEAr35CqUcZV5bNsZ+leyw==",
            "dzBzEgMqT9naWU4kV1yNaEAr35CqUcZV5bBse+leyw==",
            "dzBzEgMqT9naWU4kV1yNaEAr35CqUcZV5bdsfeleyw==",
            "dzBzEgQ7XM/eWlgqCzWWZ1GF44pku4/l+Q2VhJndovgCm+g=",
            "dzBzEgQ7XM/eWlgqCxOUdp/2nWxWKpBsAL11az6oBIc+48SITcxoYNy7nO2O+uES",
            "dzBzEgQ7XM/eWlgqCxuKcsSh7EXilqCc7nS0JW+Si2ZMJVQ5lhQJE89mlS2xNkM=",
            "dzBzEgQ7XM/eWlgqCxuKcsSh7EXilpqU7GajCHScy0X7fub3fQ==",
            "ejpqEg0qWsTVURkgVQKFcwd7GtRoEQ7sEu04+AgE5Y3POBl3zuRi81Zc9cQLr6suef1FtQ/MP+0=",
            "dzBzEhYtVt7IUEVvVhaPKAArG0PT8fhr3T9X5m9T3jOezltFRHulFLKxwRLrkwt612DyDkH9F2Q8rS5gHwv+Nw==",
            "dzBzEhYtVt7IUEVvVhaPKAArG0PT8fhr3T9X5m9T3jOezltFRHukELOyxk7P/DFlYIYWSqoMO0s=",
            "dzBzEhYtVt7IUEVvVhaPKAArG0PT8fhr3T9X5m9T3jOezltFRHu4ErSvzAWu7idjgRE5Gp2oNzM4jgbRbo8=",
            "YCtuUwA8StnfVEMkQVycNA==",
            "dzBzEhQxEcvMXBkyQRnKUFS27YXXknfGtyXBjzlD7g==",
            "dzBzEgk7VMvTG0QlTlyKYz0ujQxtyd0zaxVM/TS+iIM="
        ),
    @SerializedName("jsb_recognition_enable")
    var jsbRecognitionEnable: Boolean = false,
    @SerializedName("ag_control_config")
    var agControlConfig: AgControlConfig = AgControlConfig(),
    @SerializedName("use_domain_if_tnc_empty")
    var useDomainIfTncEmpty: Boolean = false,
    @SerializedName("add_pba_header")
    var addPbaHeader: Boolean = true,
    @SerializedName("auto_isolate_for_3rd")
    var autoIsolateFor3rd: Boolean = false,
    @SerializedName("auto_isolate_for_all_3rd")
    var autoIsolateForAll3rd: Boolean = false,
    @SerializedName("auto_isolate_for_1st_cdn")
    var autoIsolateFor1stCDN: Boolean = false,
    @SerializedName("interceptor_check_sample")
    var interceptorCheckSample: Double = 0.1,
    @SerializedName("cdn_domain_list")
    val cdnDomainList: Set<String> =
        setOf(
            "media-cdn-us.example",
            "media-cdn.example",
            "media-cdn-eu.example",
            "image-va.media.example",
            "image-sg.media.example",
            "image.media-us.example",
            "objstore.example"
        ),
    @SerializedName("cdn_path_list")
    val cdnPathList: Set<String> = setOf("/tos-"),
    @SerializedName("enable_native_request_interceptor_modify_query")
    val enableNativeRequestInterceptorModifyQuery: Boolean = true,
)
