package intercept

import org.json.JSONObject

/** Sees every event before it is reported; may change its params, or return true to drop it. */
interface IEventInterceptor {
    fun intercept(name: String, params: JSONObject): Boolean
}
