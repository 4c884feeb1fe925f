/*
 * Implements PrefetchHandler so that nothing happens: callbacks and shutdown ignore their input,
 * and each lookup, fetch or body build returns null, so no config or stored response is ever
 * found.
 */
package prefetch

import org.json.JSONObject
import orbu.state.ShopStatus

class NoopPrefetchHandler : PrefetchHandler {
    override fun onResponse(
        configInfo: PrefetchConfigInfo,
        respData: String?,
        respHeader: LinkedHashMap<String, String>,
        statusCode: Int?,
        clientCode: Int?,
        containerId: String?,
    ) {}

    override fun onChannelChanged(channel: String?) {}

    override fun findConfigInfo(api: String, method: String, body: String?): PrefetchConfigInfo? = null

    /**
     * A null result reports that no prefetched response is available for this api, method and
     * body.
     */
    override fun fetchResponse(
        api: String,
        method: String,
        body: JSONObject?,
        containerId: String?,
    ): PrefetchResponse? = null

    override fun onShopStatusChanged(shopStatus: ShopStatus?) {}

    override fun buildPrefetchBody(respData: String?, prefetchTime: Long): JSONObject? = null

    override fun shutdown() {}
}
