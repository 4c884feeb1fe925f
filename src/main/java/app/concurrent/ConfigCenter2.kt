package app.concurrent

import app.fetch.SharedDataSource
import hybridconfig.KitOptions
import resource.fetch.DataSupplier
import resource.fetch.ResourceResponse
import settings.SettingsManager2

/**
 * The hybrid kit's switches, read by key from the app's settings as the last settings update gave
 * them; a key that the settings don't hold reads as null.
 */
object ConfigCenter2 {
    @JvmStatic
    fun get(key: String): Any? = SettingsManager2.getUpdate(null)?.settingsJson?.opt(key)

    /** Whether the pages' network runs on MelveRen (the is_melveren setting); null when the settings don't say. */
    @JvmStatic
    fun isMelverenEnabled(): Boolean? = get("is_melveren") as? Boolean

    /** Whether Lynx pages fetch their resources through the new resource interface (unless a page's schema says otherwise). */
    @JvmStatic
    fun isNewInterfaceEnabled(): Boolean = get("enable_new_lynx_resource_interface") == true

    /** Whether a Lynx resource url not found locally is fetched with the CDN's multi-version params. */
    @JvmStatic
    fun isCdnMultiVersionEnabled(): Boolean = get("enable_cdn_multi_version") == true

    /** Whether a Lynx template fetch may not follow a redirect to another address. */
    @JvmStatic
    fun disableTemplateRedirect(): Boolean = get("disable_template_redirect") == true

    /** The CDN resource options that the Spark init applied last; null until then. */
    @Volatile
    var kitOptions: KitOptions? = null

    @JvmStatic
    fun update(options: KitOptions) {
        kitOptions = options
    }

    /** Whether a Lynx template fetch hands back the decoded bundle rather than its bytes (enable_consume_bundle). */
    @JvmStatic
    fun isBundleConsumeEnabled(): Boolean = get("enable_consume_bundle") == true

    /**
     * The gate of a Lynx template fetch that consumes the decoded bundle: a result that another
     * fetch produced serves it when that result's source accepts the fetch's response.
     */
    @JvmStatic
    fun getDataSupplier(): DataSupplier = object : DataSupplier {
        override fun isResultUsable(
            data: SharedDataSource<*>,
            response: ResourceResponse,
            isCrossUsed: Boolean,
            isNextResultGenerating: Boolean
        ): Boolean = data.accepts(response)
    }

    /** Whether a Lynx template fetch runs through the fetch engine's process chain (enable_process_chain). */
    @JvmStatic
    fun isPreloadEnabled(): Boolean = get("enable_process_chain") == true

    /** Whether a Lynx view keeps the response its template was fetched with (keep_forest_response). */
    @JvmStatic
    fun keepForestResponse(): Boolean = get("keep_forest_response") == true
}
