// Stand-in for the network SDK's retry filters: keeps each named filter that a request's retry may pass.
package retry

import com.bytedance.retrofit2.client.Header
import java.util.concurrent.ConcurrentHashMap

object RetryFilters {
    private val filters = ConcurrentHashMap<String, RetryFilter>()

    @JvmSuppressWildcards
    interface RetryFilter {
        fun filter(url: String, headers: List<Header>, params: Map<String, List<String>>): RetryResult

        fun filterHeaders(headers: Map<String, List<String>>): RetryResult?
    }

    /** False when a filter of that name is there already. */
    @JvmStatic
    fun addFilter(name: String, filter: RetryFilter): Boolean = filters.putIfAbsent(name, filter) == null
}
