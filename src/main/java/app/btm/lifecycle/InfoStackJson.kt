/*
 * Builds, on invoke, a new JSON object pairing the page name with the PageInfoStack, which put
 * stores as the object itself.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.impl.page.model.PageInfoStack
import org.json.JSONObject

internal class InfoStackJson(
    private val page: String,
    private val stack: PageInfoStack,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return JSONObject().apply {
            put("page", page)
            put("infoStack", stack)
        }
    }
}
