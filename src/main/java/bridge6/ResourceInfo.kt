/*
 * Joins the config, sent-event and refresh contracts, and adds event logging and sending.
 */
package bridge6

import org.json.JSONObject

interface ResourceInfo : ConfigHolder, SentEventRepository, ChainType {
    fun logEvent(name: String, params: JSONObject?)
    fun sendEvent(name: String, params: Map<String, Any>?)
}
