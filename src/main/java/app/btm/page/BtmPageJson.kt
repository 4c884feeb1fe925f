/*
 * Holds a btm string, page info, node and tree ids and a BufferBtm, and each invoke builds a fresh
 * JSON object from them for logging.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

internal class BtmPageJson(
    private val btm: String,
    private val pageInfo: PageInfo,
    private val nodeId: String?,
    private val treeId: String?,
    private val bufferBtm: BufferBtm
) : () -> Any? {

    override fun invoke(): Any? {
        val json = JSONObject()
        json.put("btm", btm)
        json.put("pageInfo", pageInfo)
        // With org.json, putting a null value removes the key, so a null nodeId or treeId is
        // simply absent from the output.
        json.put("nodeId", nodeId)
        json.put("treeId", treeId)
        // Stored as its string form rather than as the object itself.
        json.put("bufferBtm", bufferBtm.toString())
        return json
    }
}
