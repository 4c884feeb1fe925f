/*
 * Bundles the options of one info request; NorbeNoReporter reads its bid, cache, async and data
 * fields when reporting.
 */
package app.hybrid2

import org.json.JSONObject

data class RequestConfig(
    val bid: String,
    val requestAsync: Boolean,
    val cacheOnly: Boolean,
    val dataOrigin: Int,
    val dataType: Int,
    val needPage:Int,
    val resourceConfig: JSONObject?
 ) {
}
