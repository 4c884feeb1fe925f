/*
 * Lazily packs page, source, step and source page id into a JSON object when invoked.
 */
package app.btm.page

import org.json.JSONObject

internal class SourceBtmJson(
    private val page: String,
    private val sourceBtm: String,
    private val step: Int,
    private val sourcePageId: String?,
) : () -> Any {
    override fun invoke(): Any {
        return JSONObject().also {
            it.put("page", page)
            it.put("sourceBtm", sourceBtm)
            it.put("step", step)
            // A null sourcePageId makes put remove the key rather than store null.
            it.put("sourcePageId", sourcePageId)
        }
    }
}
