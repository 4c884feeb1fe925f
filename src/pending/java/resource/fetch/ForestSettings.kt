/*
 * Fixed configuration constants: no retries, equal connect and read timeouts, shared cache,
 * fallback and offline enabled, and a fallback order of gecko, builtin, then cdn.
 */
package resource.fetch

object ForestSettings {

    val retryCount: Int = 0

    val connectTimeout: Long = 20000L

    val readTimeout: Long = 20000L

    val networkLibrary: DownloadEngine = DownloadEngine.MelveRen

    val isSharedCache: Boolean = true

    val isFallbackEnabled: Boolean = true

    val isDebug: Boolean = false

    val isOfflineEnabled: Boolean = true

    val lastUpdateTime: Long = 0L

    val fallbackFetchers: List<String> = listOf("gecko", "builtin", "cdn")

}
