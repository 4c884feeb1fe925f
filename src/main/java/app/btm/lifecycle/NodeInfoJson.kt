/*
 * Builds, on invoke, a JSON object with the page node, its page info and the page name; org.json's
 * put drops the pageInfo key when it is null.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.impl.page.model.PageInfo
import com.bytedance.android.btm.impl.page.model.PageNode
import org.json.JSONObject

internal class NodeInfoJson(
    private val node: PageNode,
    private val pageInfo: PageInfo?,
    private val page: String,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("node", node)
            put("pageInfo", pageInfo)
            put("page", page)
        }
    }
}
