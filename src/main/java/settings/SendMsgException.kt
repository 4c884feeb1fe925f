package settings

import org.json.JSONObject

/** One settings answer as the account screen reads it: the JSON of the configs it carries. */
class SendMsgException(private val json: JSONObject) {

    fun extraJson(): JSONObject? = json
}
