/*
 * Models one activity's page tree, rooted at an ActivityPageNode built from that activity, with
 * nodes indexed by nodeId in a concurrent map. attachNode links a node to its parent, and
 * getNodeById and findNodeByValue search only the map. save writes the tree id, the top node id
 * and the root's own serialized form, and parse reads them back into this instance and re-keys the
 * root. toString gives a fuller debug dump that also includes resume state and every indexed node.
 */
package com.bytedance.android.btm.impl.page.model

import android.app.Activity
import androidx.annotation.MainThread
import com.bytedance.android.btm.api.cache.ISavable
import org.json.JSONObject
import app.pagestate.ResumeFuncOrigin
import app.btm.util.ProcessHolder
import app.btm.util.WeakKey
import java.util.concurrent.ConcurrentHashMap

/**
 * 一个完整的BuildToSendEvent单位的数据, 是一个树状结构, 节点是PageNode, 边是上下游关系.
 */
class PageTree(activity: Activity) : ISavable<PageTree> {
    var treeId: String = ProcessHolder.newRandomId()

    /**
     * 所有PageNode都直接存放在这里
     */
    val nodes = ConcurrentHashMap<String, ActivityPageNode>()

    // 根节点一定为ActivityPageNode
    val rootNode: ActivityPageNode = ActivityPageNode(activity).apply {
        // treeId is declared above rootNode, so it is already set to a random id when the root
        // copies it.
        this.treeId = this@PageTree.treeId
    }.also { rootNode -> nodes[rootNode.nodeId] = rootNode }

    var mResumed: Boolean = true
    var topNodeId: String? = null
    var treeActive: Boolean = false

    /**
     * 使用tree上的resumeOrigin代表Activity的resumeOrigin
     */
    var activityResumeOrigin: PageBackMode? = null

    var activityResumeOriginV2: ResumeOriginV2 = ResumeOriginV2()

    val eventListeners: MutableList<WeakKey<Any>> = mutableListOf()
    val pendingListeners: MutableList<WeakKey<Any>> = mutableListOf()
    val listenerMap = mutableMapOf<WeakKey<Any>, ResumeFuncOrigin>()

    val nodeValues: Collection<PageNode>
        get() = nodes.values

    /**
     * Every node gets its parent, but only ActivityPageNode instances enter nodes, so other node
     * types can't be found by id or value.
     */
    fun attachNode(node: PageNode, parent: PageNode?) {
        node.setParent(parent)
        if (node is ActivityPageNode) {
            nodes[node.nodeId] = node
        }
    }

    @MainThread
    fun findNodeByValue(pageValue: Any?): PageNode? {
        // This is a linear scan using ==, so it matches on the value's equals and returns the
        // first hit in map iteration order.
        for (node in nodeValues) {
            if (node.any == pageValue) {
                return node
            }
        }
        return null
    }

    override fun save(): String {
        return JSONObject().apply {
            put("tree_id", treeId)
            put("top_node_id", topNodeId)
            put("root_node", rootNode.save())
        }.toString()
    }

    // 嵌套解析
    override fun parse(data: String): PageTree {
        try {
            val json = JSONObject(data)
            treeId = json.optString("tree_id")
            // optString gives an empty string for a missing key, so topNodeId becomes "" rather
            // than null, and getNodeById treats that as absent.
            topNodeId = json.optString("top_node_id")
            rootNode.parse(json.optString("root_node"))
            // The root is keyed again under its parsed id; any key it had before is dropped, also
            // one left behind when its id was set before parsing.
            nodes.values.removeAll { it === rootNode }
            nodes[rootNode.nodeId] = rootNode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("tree_id", treeId)
            put("root_node_id", rootNode.nodeId)
            put("top_node_id", topNodeId)
            put("mResumed", mResumed)
            put("activityResumeOrigin", activityResumeOrigin)
            put("activityResumeOriginV2", activityResumeOriginV2)
            // nodes
            val nodesObj = JSONObject()
            // Each indexed node is written through its own save(), keyed by its node id.
            for ((key, value) in nodes) {
                nodesObj.put(key, value.save())
            }
            put("nodes", nodesObj)
        }.toString()
    }

    @MainThread
    fun getNodeById(id: String?): PageNode? {
        // A null or empty id returns null without touching the map.
        return if (id.isNullOrEmpty()) {
            null
        } else {
            nodes[id]
        }
    }
}
