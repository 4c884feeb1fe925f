package sparkutils

import android.net.Uri

/**
 * The page type of a Spark schema, as the page context parses it: 1 a page, 2 a popup (the
 * "..._popup" hosts such as webview_popup and lynxview_popup), 3 a card, 4 an XR page.
 */
object PageTypeResolver {
    const val PAGE = 1
    const val POPUP = 2
    const val CARD = 3
    const val XR = 4

    /** A url that can't be read as a hierarchical schema is parsed as a page. */
    fun resolve(url: String): Int {
        val host = runCatching { Uri.parse(url) }.getOrNull()?.takeIf { it.isHierarchical }?.host ?: return PAGE
        return when {
            host == "popup" || host.endsWith("_popup") -> POPUP
            host == "card" || host.endsWith("_card") -> CARD
            host == "xr" || host.endsWith("_xr") -> XR
            else -> PAGE
        }
    }
}
