/*
 * Models one page-tree node that keeps its links as ids rather than object references: its parent,
 * previous node and tree are looked up through the tree registry on each call. save and parse turn
 * these ids and the page and container flags into a JSON string and back, using the same six keys.
 */
package com.bytedance.android.btm.impl.page.model

import app.btm.page.ActivityTreeRegistry
import app.btm.page.ContainerFinder
import app.btm.util.ProcessHolder
import app.btm.util.WeakKey
import org.json.JSONObject

class ActivityPageNode constructor(any: Any) :
    PageNode {

    private val valueHolder = WeakKey(any)

    /**
     * Starts as a fresh id from ProcessHolder; parse overwrites it with the saved one.
     */
    override var nodeId: String = ProcessHolder.nextTimedId()

    override var treeId: String? = null

    private var parentNodeId: String? = null

    private var preNodeId: String? = null

    private var page = false
    private var container = false

    fun isContainer(): Boolean = container

    /** The node's owner is a registered hybrid container class. */
    fun isContainerOwnerV2(): Boolean = ContainerFinder.isMatchedPage(any)

    override val any: Any?
        get() = valueHolder.get()

    override fun getTree(): PageTree? = ActivityTreeRegistry.getTreeById(treeId)

    /**
     * Resolved on every call, so it returns null if no parent id is set, the tree is not found, or
     * the tree's nodes lack that id.
     */
    override fun getParent(): ActivityPageNode? = parentNodeId?.let {
        getTree()?.nodes?.get(it)
    }

    override val isPage: Boolean
        get() = page

    /**
     * Uses the same lookup as getParent, applied to the previous node's id.
     */
    override fun getPre(): ActivityPageNode? = preNodeId?.let {
        getTree()?.nodes?.get(it)
    }

    /**
     * Fills this node in place and returns it. If reading fails partway, fields already assigned
     * keep their new values and the rest stay unchanged.
     */
    override fun parse(data: String): PageNode {
        try {
            val json =
                JSONObject(data)
            page = json.optBoolean("is_page")
            container = json.optBoolean("is_container")
            nodeId = json.optString("node_id")
            treeId = json.optString("tree_id")
            parentNodeId = json.optString("parent_node_id")
            preNodeId = json.optString("pre_node_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    override fun setPre(node: PageNode?) {
        preNodeId = node?.nodeId
    }

    /**
     * Joins the parent's tree by copying its tree id; a null parent clears both ids.
     */
    override fun setParent(node: PageNode?) {
        parentNodeId = node?.nodeId
        treeId = node?.treeId
    }

    override fun setPageAndContainer(isPage: Boolean, isContainer: Boolean) {
        this.page = isPage
        this.container = isContainer
    }

    override fun save(): String {
        return toString()
    }

    override fun toString(): String = JSONObject().apply {
        try {
            put("is_page", page)
            put("is_container", container)
            put("node_id", nodeId)
            put("tree_id", treeId)
            put("parent_node_id", parentNodeId)
            put("pre_node_id", preNodeId)
        } catch (e: Throwable) {
            // a failed put keeps the fields written so far
        }
    }.toString()
}
