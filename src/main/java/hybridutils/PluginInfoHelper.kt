package hybridutils

import org.json.JSONObject

/** Puts a page's plugin info in the text form its timeline keeps. */
object PluginInfoHelper {
    @JvmStatic
    fun toJsonString(info: Map<String, Any?>?): String = JSONObject(info.orEmpty()).toString()
}
