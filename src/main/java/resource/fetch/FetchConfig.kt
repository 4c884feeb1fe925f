package resource.fetch

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A resource fetch: the url it asks for and the context of the page it is for. A url resolver set
 * once for all fetches rewrites the url the fetch goes to; the reporters added are told of each
 * fetch sent.
 */
class FetchConfig {
    var url: String = ""
    var taskContext: Map<String, Any?>? = null

    companion object {
        @Volatile
        private var urlResolver: ((FetchConfig) -> String)? = null
        private val reporters = CopyOnWriteArrayList<(FetchConfig) -> Unit>()

        @JvmStatic
        fun setUrlResolver(resolver: (FetchConfig) -> String) {
            urlResolver = resolver
        }

        @JvmStatic
        fun addReporter(reporter: (FetchConfig) -> Unit) {
            reporters.addIfAbsent(reporter)
        }
    }

    /** The url the fetch goes to. */
    fun resolvedUrl(): String = urlResolver?.invoke(this) ?: url

    /** Tells the reporters that the fetch was sent. */
    fun reportSent() {
        reporters.forEach { it(this) }
    }
}
