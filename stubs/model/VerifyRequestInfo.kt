// Stand-in for the verification SDK's request info: the fields of a response's verify header (a JSON object).
package model

import org.json.JSONObject

class VerifyRequestInfo(data: String?) {
    private val json: JSONObject = runCatching { JSONObject(data.orEmpty()) }.getOrElse { JSONObject() }

    @JvmField
    var path: String = ""

    fun getAction(): String = json.optString("action")

    fun getUserId(): String = json.optString("user_id")

    fun getToken(): String = json.optString("token")

    fun getFlags(): Int = json.optInt("flags")

    fun getAppId(): String = json.optString("app_id")
}
