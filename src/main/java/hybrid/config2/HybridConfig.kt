package hybrid.config2

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave non-null fields null when keys are missing, so these defaults hold only when
 * built in Kotlin. Several flags are Int, not Boolean: enableGecko and enableLatch mean on when
 * nonzero, while disableMelveRenProxy turns the proxy off only when exactly 1. sparkSchemeWhiteList
 * allows http and https by default, and an empty sparkHostWhiteList lists no hosts.
 * dalnoRaConfig and enableGlobalPropsDesensitization may be null, meaning unset.
 */
data class HybridConfig(
    @SerializedName("jsb_auth_domain")
    val jsbAuthDomain: String = "jsb-va.overseas-host.example",
    @SerializedName("disable_melveren_proxy")
    val disableMelveRenProxy: Int = 1,
    @SerializedName("secure_link_domain")
    val secureLinkDomain: String = "https://va-link.overseas-host.example/link/",
    @SerializedName("enable_gecko")
    val enableGecko: Int = 1,
    @SerializedName("gurd_domain_type")
    val gurdDomainType: Int = 1,
    @SerializedName("gurd_domain")
    val gurdDomain: String = "gecko-id.shop-alpha.example",
    @SerializedName("enable_latch")
    val enableLatch: Int = 0,
    @SerializedName("enable_spark_hook")
    val enableSparkHook: Int = 1,
    @SerializedName("lock_session_block_list")
    val lockSessionBlockList: List<String> = emptyList(),
    @SerializedName("spark_scheme_white_list")
    val sparkSchemeWhiteList: Set<String> = setOf("http", "https"),
    @SerializedName("spark_host_white_list")
    val sparkHostWhiteList: Set<String> = emptySet(),
    @SerializedName("post_spark_view_destroy")
    val postSparkViewDestroy: Int = 1,
    @SerializedName("android_webview_open_app_white_list")
    val webviewOpenAppWhiteList: List<String> = listOf("sg.ndi.sp"),
    @SerializedName("intent_open_config")
    val intentOpenConfig: IntentOpenConfig = IntentOpenConfig(),
    @SerializedName("jsb_dispatch_config")
    val dalnoRaConfig: JSBridgeDispatchConfig? = null,
    @SerializedName("enable_globalprops_desensitization")
    val enableGlobalPropsDesensitization: Boolean? = null,
    @SerializedName("enable_image_load_resize")
    val enableImageLoadResize: Boolean = false,
    @SerializedName("enable_image_load_resize_page_list")
    val enableImageLoadResizePageList: List<String> = emptyList(),
    @SerializedName("enable_image_load_resize_for_resized_url")
    val enableImageLoadResizeForResizedUrl: Boolean = false,
    @SerializedName("enable_new_file_chooser_impl")
    val enableNewFileChooserImpl: Boolean = true,
    @SerializedName("enable_album_check")
    val albumCheckEnabled: Boolean = false,
    @SerializedName("unlocked_channels")
    val unlockedChannels: List<String> = emptyList(),
)
