/*
 * Keeps a map of scroll listeners that can be cleared, and extracts page ids from URLs.
 */
package fps.monitor

import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener

object FpsScrollRegistry {
    private var listeners = mutableMapOf<Int, JatoScrollViewListener>()

    @JvmStatic
    fun clearListeners() {
        listeners.clear()
    }

    @JvmStatic
    fun newListenerList() = mutableListOf<JatoScrollViewListener>()

    fun extractPageId(url: String): String? {
        // For "a/m/shop/b" this yields "shop"; no match gives null.
        val pathSeg = "/m/(\\w+)/".toRegex().find(url)?.groupValues
        return pathSeg?.getOrNull(1)
    }
}
