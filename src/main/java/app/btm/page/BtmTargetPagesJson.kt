/*
 * Builds, on each invoke, a JSON object with the btm, the item's use count and target pages, page
 * info, node and tree ids, and the buffered btm as text.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageInfo
import btm.model.BtmItem
import org.json.JSONObject

internal class BtmTargetPagesJson(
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
        // Both item fields are read when invoke runs, so the output shows the item as it is at
        // that moment.
        json.put("useTimes", btmItem.useTimes)
        json.put("targetPages", btmItem.targetPages)
        json.put("pageInfo", pageInfo)
        // org.json put with null removes the key, so a null nodeId or treeId is left out.
        json.put("nodeId", nodeId)
        json.put("treeId", treeId)
        json.put("bufferBtm", bufferBtm.toString())
        return json
    }
}
