// Stand-in for the web engine's warm-up: the system WebView is started by no warm-up here, so no warmed-up web view is ever ready.
package warmup

object WarmupManager {
    fun isReady(): Boolean = false
}
