/*
 * Builds, on invoke, a JSON object of the resume call's origin and the page info; a null page info
 * leaves that key out.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.impl.page.model.PageInfo
import app.pagestate.ResumeFuncOrigin
import org.json.JSONObject

internal class ResumeInfoJson(
    private val origin: ResumeFuncOrigin,
    private val pageInfo: PageInfo?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("resumeFuncOrigin", origin)
            put("pageInfo", pageInfo)
        }
    }
}
