/*
 * Builds the same JSON as ResumeInfoJson, but the page info is non-null here, so both keys are
 * always written.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.impl.page.model.PageInfo
import app.pagestate.ResumeFuncOrigin
import org.json.JSONObject

internal class ResumeInfoJsonDup(
    private val origin: ResumeFuncOrigin,
    private val pageInfo: PageInfo,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("resumeFuncOrigin", origin)
            put("pageInfo", pageInfo)
        }
    }
}
