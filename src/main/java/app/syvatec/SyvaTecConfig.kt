/*
 * Immutable value record grouping four string fields with a JSONObject of settings.
 */
package app.syvatec

import org.json.JSONObject

data class SyvaTecConfig(
    val hostAid: String,
    val did: String,
    val channel: String,
    val appVersion: String,
    val cepSettings: JSONObject
)
