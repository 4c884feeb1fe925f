package com.bytedance.android.btm.api.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A btm waiting in the buffer queue for the page it leads to: the btm, the step and id of the page
 * that produced it, its node and tree in the page tree, how many pages may still take it
 * (useTimes) and the pages it is meant for (targetPagesBtm, empty for any page). Each instance is
 * its own key in the queue's maps, so equality is identity; toString() is the form parse() reads.
 */
class BufferBtm private constructor(
    val btm: String,
    val step: Int,
    val pageId: String,
    val nodeId: String,
    val treeId: String,
    var useTimes: Int,
    val targetPagesBtm: List<String>
) {
    override fun toString(): String = JSONObject().apply {
        put("btm", btm)
        put("step", step)
        put("page_id", pageId)
        put("node_id", nodeId)
        put("tree_id", treeId)
        put("use_times", useTimes)
        put("target_pages_btm", JSONArray(targetPagesBtm))
    }.toString()

    companion object {
        @JvmStatic
        fun create(btm: String, step: Int, pageId: String, nodeId: String?, treeId: String?): BufferBtm =
            BufferBtm(btm, step, pageId, nodeId ?: "", treeId ?: "", 1, emptyList())

        @JvmStatic
        fun createWithItem(
            btm: String,
            step: Int,
            pageId: String,
            nodeId: String?,
            treeId: String?,
            useTimes: Int,
            targetPagesBtm: List<String>?
        ): BufferBtm =
            BufferBtm(btm, step, pageId, nodeId ?: "", treeId ?: "", useTimes, targetPagesBtm.orEmpty().toList())

        @JvmStatic
        fun copyOf(other: BufferBtm): BufferBtm = other.run {
            BufferBtm(btm, step, pageId, nodeId, treeId, useTimes, targetPagesBtm)
        }

        /** Reads what toString() wrote; null or blank data gives null. */
        @JvmStatic
        fun parse(data: String?): BufferBtm? {
            if (data.isNullOrBlank()) return null
            val json = JSONObject(data)
            val targets = json.optJSONArray("target_pages_btm")
            return BufferBtm(
                json.optString("btm"),
                json.optInt("step"),
                json.optString("page_id"),
                json.optString("node_id"),
                json.optString("tree_id"),
                json.optInt("use_times", 1),
                List(targets?.length() ?: 0) { targets!!.optString(it) }
            )
        }
    }
}
