/*
 * Each invoke returns a new JSON object holding the btm, the item's useTimes and targetPages, the
 * page info, the node and tree ids and the BufferBtm as text.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import btm.model.BtmItem
import org.json.JSONObject

internal class BtmUseTimesJson(
    private val btm: String,
    private val btmItem: BtmItem,
    private val pageInfo: PageInfo,
    private val nodeId: String?,
    private val treeId: String?,
    private val bufferBtm: BufferBtm
) : () -> Any? {

    override fun invoke(): Any? {
        val json = JSONObject()
        json.put("btm", btm)
        // Read at invoke time rather than at construction, so the values match the item at that
        // moment.
        json.put("useTimes", btmItem.useTimes)
        json.put("targetPages", btmItem.targetPages)
        json.put("pageInfo", pageInfo)
        // A null id drops the key, since org.json put with null removes the mapping.
        json.put("nodeId", nodeId)
        json.put("treeId", treeId)
        json.put("bufferBtm", bufferBtm.toString())
        return json
    }
}
