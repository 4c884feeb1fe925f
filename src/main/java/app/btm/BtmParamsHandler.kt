/*
 * Provides two entry points that accept a JSON params object and leave it unchanged.
 */
package app.btm

import org.json.JSONObject

object BtmParamsHandler {

    fun handleParams(params: JSONObject) {
    }

    fun handleExtraParams(params: JSONObject) {
    }
}
