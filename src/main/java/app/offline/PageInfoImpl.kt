/*
 * Turns a page's "package/resource" entry into a ResourceAddress through the app model's package
 * list, parsing once on first read and caching the result. Any malformed or out-of-range entry
 * gives an address with empty url and path.
 */
package app.offline

import spark.model.SparkAppModel
import spark.model.SparkPageModel

internal class PageInfoImpl(
    private val pageKey: String,
    private val appImpl: AppInfoImpl,
    private val appModel: SparkAppModel,
    private val pageModel: SparkPageModel,
) : PageInfo2 {
    private val addressLazy = lazy { parseAddress(pageModel.entry) }
    private val addressesLazy = lazy { pageModel.preloadResources.map(::parseAddress) }
    private val address: ResourceAddress
        get() = addressLazy.value
    private val emptyAddress = ResourceAddress("", "")

    override val app: AppInfo
        get() = appImpl

    override val accessKey: String?
        get() = appModel.details.accessKey.takeIf { !it.isNullOrBlank() }

    override val resourceAddress: ResourceAddress
        get() = address

    // Entry format: "<packageIndex>/<resourceIndex>"
    private fun parseAddress(entry: String): ResourceAddress {
        val parts = entry.split("/")
        // "2/5" splits into two parts; "2" or "1/2/3" return the empty address.
        if (parts.size != 2) {
            return emptyAddress
        }
        val packageIndex = parts[0].toIntOrNull() ?: return emptyAddress
        val resourceIndex = parts[1].toIntOrNull() ?: return emptyAddress
        // getOrNull turns negative or too-large indices into the fallback instead of an exception.
        val resourcePackage = appModel.details.packages.getOrNull(packageIndex) ?: return emptyAddress
        val relativePath = resourcePackage.resources.getOrNull(resourceIndex) ?: return emptyAddress
        val baseUrl = resourcePackage.publicPath.removeSuffix("/")
        // Trimming the base's trailing slash and adding a leading one to the path joins them with
        // one slash: "cdn/p/" and "a.js" give "cdn/p/a.js".
        val normalizedPath = if (relativePath.startsWith("/")) relativePath else "/$relativePath"
        val url = baseUrl + normalizedPath
        return ResourceAddress(url, normalizedPath, resourcePackage.channel)
    }
}
