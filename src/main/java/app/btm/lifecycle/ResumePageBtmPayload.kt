/*
 * Writes the resume page BTM into the report extras; a null BTM removes the key.
 */
package app.btm.lifecycle

import org.json.JSONObject

internal class ResumePageBtmPayload(
    private val btm: String?,
) : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.put("resume_page_btm", btm)
    }
}
