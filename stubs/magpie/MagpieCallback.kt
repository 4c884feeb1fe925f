// Stand-in for the legacy (magpie) bridge SDK's callback: the answer to a page's call, its code (1 is success), message and data.
package magpie

import org.json.JSONObject

interface MagpieCallback {
    fun onResult(code: Int, msg: String, data: JSONObject)
}
