package util

import resource.fetch.RendaVex

/**
 * Offline (Gecko) package urls as they are matched against the packages' manifests: a url is
 * compared without its query and fragment, and a url under a package prefix names the package's
 * channel (its first path segment after the prefix) and the bundle within it (the rest).
 */
object UrlNormalizer {
    fun normalizeGeckoUrl(url: String): String = url.substringBefore('#').substringBefore('?')

    /** The channel and bundle that [url] names under [prefix]; null when it lies outside it or names no bundle. */
    fun findPrefixMatch(url: String, prefix: String): RendaVex? {
        if (prefix.isEmpty() || !url.startsWith(prefix)) return null
        val path = normalizeGeckoUrl(url).removePrefix(prefix).trim('/')
        val channel = path.substringBefore('/')
        val bundle = path.substringAfter('/', "")
        if (channel.isEmpty() || bundle.isEmpty()) return null
        return RendaVex("", channel, bundle)
    }
}
