/*
 * Defines the contract for a prefetch implementation: it receives responses and channel or
 * shop-status changes, finds config by request, serves stored responses, builds request bodies,
 * and shuts down.
 */
package prefetch

import org.json.JSONException
import org.json.JSONObject
import orbu.state.ShopStatus

/**
 * 预拉取接口。
 */
interface PrefetchHandler {
    fun onResponse(
        configInfo: PrefetchConfigInfo,
        respData: String?,
        respHeader: LinkedHashMap<String, String>,
        statusCode: Int?,
        clientCode: Int?,
        containerId: String?,
    )

    fun onChannelChanged(channel: String?)

    fun findConfigInfo(api: String, method: String, body: String?): PrefetchConfigInfo?

    fun fetchResponse(
        api: String,
        method: String,
        body: JSONObject?,
        containerId: String?,
    ): PrefetchResponse?

    fun onShopStatusChanged(shopStatus: ShopStatus?)

    /**
     * Building the body from raw response text may throw JSONException, which callers must catch.
     */
    @Throws(JSONException::class)
    fun buildPrefetchBody(respData: String?, prefetchTime: Long): JSONObject?

    fun shutdown()
}
