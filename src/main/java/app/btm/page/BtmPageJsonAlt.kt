/*
 * Holds a btm string, page info, node and tree ids and a BufferBtm, and each invoke returns a new
 * JSON object with these five keys.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import org.json.JSONObject

internal class BtmPageJsonAlt(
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
        // A null id is not written as JSON null; org.json put with null drops the key.
        json.put("nodeId", nodeId)
        json.put("treeId", treeId)
        // The BufferBtm goes in as text from its toString.
        json.put("bufferBtm", bufferBtm.toString())
        return json
    }
}
