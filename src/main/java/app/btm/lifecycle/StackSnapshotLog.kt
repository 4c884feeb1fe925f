/*
 * Builds, on invoke, a JSON object with the page name and the string forms of the prop and the
 * saved stack.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.model.PageInfoStack
import org.json.JSONObject

/**
 * 记录页面、PageProp 以及保存的 [PageInfoStack] 快照。
 */
internal class StackSnapshotLog(
    private val page: String,
    private val prop: PageProp,
    private val stack: PageInfoStack?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("page", page)
            put("prop", prop.toString())
            // Calling toString on a null stack gives the text null, so this key is always written,
            // unlike a plain put of null.
            put("savedInfoStack", stack.toString())
        }
    }
}
