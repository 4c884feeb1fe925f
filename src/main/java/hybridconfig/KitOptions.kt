package hybridconfig

/**
 * The hybrid kit's CDN resource options as the common config gives them: whether loads are
 * intercepted, whether they are reported, and the extra domains counted as the app's own.
 */
data class KitOptions(
    val enabled: Boolean,
    val report: Boolean,
    val domains: List<String>?
)
