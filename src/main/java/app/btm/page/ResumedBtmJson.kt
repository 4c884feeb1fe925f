/*
 * Each invoke builds a JSON object with the BufferBtm and the page info currently held in the
 * shared reference.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

internal class ResumedBtmJson(
    private val bufferBtm: BufferBtm,
    private val resumedPageInfo: AtomicReference<PageInfo?>
) : () -> Any? {

    override fun invoke(): Any? {
        val json = JSONObject()
        // Stored as the object itself, unlike other builders here that store its string form.
        json.put("bufferBtm", bufferBtm)
        // Read when invoke runs; if the reference holds null, org.json drops the key.
        json.put("resumedPageInfo", resumedPageInfo.get())
        return json
    }
}
