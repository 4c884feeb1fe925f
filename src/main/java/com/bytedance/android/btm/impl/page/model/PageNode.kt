package com.bytedance.android.btm.impl.page.model

import com.bytedance.android.btm.api.cache.ISavable

/**
 * 页面树节点
 */
interface PageNode : ISavable<PageNode> {

    /**
     *  获取值
     */
    val any: Any?
    /**
     * 节点ID
     */
    var nodeId: String
    /**
     * 树ID
     */
    val treeId: String?
    /**
     * 获取存储树
     */
    fun getTree(): PageTree?
    /**
     *  获取父节点
     */
    fun getParent(): PageNode?
    /**
     * 关联的页面信息
     */
    val isPage: Boolean
    /**
     * 设置页面信息
     */
    fun setPageAndContainer(isPage: Boolean, isContainer: Boolean)
    /**
     * 设置父节点
     */
    fun setParent(node: PageNode?)
    /**
     * 前置节点
     */
    fun setPre(node: PageNode?)
    /**
     * 获取前置节点
     */
    fun getPre(): PageNode?

    /** The node's tree is still registered (its activity is not destroyed). */
    val isActive: Boolean get() = getTree() != null

    companion object Factory {
        // Always builds an ActivityPageNode, whatever the type of the given value.
        fun create(any: Any): PageNode {
            return ActivityPageNode(any)
        }
    }

}
