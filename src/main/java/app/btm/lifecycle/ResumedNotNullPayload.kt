/*
 * Stateless singleton that tags report extras with type onPageResumed_Not_Null.
 */
package app.btm.lifecycle

import org.json.JSONObject

internal object ResumedNotNullPayload : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.put("type", "onPageResumed_Not_Null")
    }
}
