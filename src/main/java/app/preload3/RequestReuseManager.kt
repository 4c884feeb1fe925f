package app.preload3

import com.bytedance.forest.model.RequestParams
import resource.fetch.ResourceCredit
import resource.fetch.ResourceResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The loads that a request of the same url may take instead of loading again, by url: what a
 * preload registers while its result is wanted and removes once it is handed over.
 */
object RequestReuseManager {
    private val loads = ConcurrentHashMap<String, ResourceResponse>()

    fun reuseMap(): MutableMap<String, ResourceResponse> = loads

    fun isReusable(url: String): Boolean = loads.containsKey(url)

    /** The registered load of [url] when it gave its resource. */
    fun reuseSync(url: String, params: RequestParams): ResourceResponse? = loads[url]?.takeIf { it.isSuccessful }

    /** Hands the registered load of [url] to [callback]; the credit that holds its result, if any, else null (nothing was reused). */
    fun reuseAsync(url: String, callback: (ResourceResponse) -> Unit): ResourceCredit? {
        val response = loads[url] ?: return null
        val credit = response.credit ?: return null
        callback(response)
        return credit
    }
}
