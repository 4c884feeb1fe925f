/*
 * Event naming a successful request by its api, method, JSON body and container.
 */
package prefetch

import org.json.JSONObject

data class PrefetchSuccessEvent(
    val api: String,
    val method: String,
    val body: JSONObject?,
    val containerId: String?,
)
