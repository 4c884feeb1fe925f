/*
 * Labels where a bundle came from; remote fetches report REMOTE.
 */
package lynx.ssr

enum class BundleSource {
    CACHE,
    CACHE_FALLBACK_REMOTE,
    REMOTE,

    INIT_DATA,
    UNKNOWN,
}
