package com.bytedance.ies.jsoneditor.internal.treeview

import androidx.recyclerview.widget.RecyclerView
import tree.TreeNode

abstract class NodeAdapter<T>(nodeSource: TreeNode<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps a source node with its parent and depth in the displayed tree.
     */
    protected class MappedNode<T>(val parent: MappedNode<T>?, val node: TreeNode<T>, val layer: Int = 0) {

        /**
         * Children are mapped once, at construction; a null list marks a leaf that cannot be
         * expanded.
         */
        val children = node.children
            ?.map { MappedNode(this, it, layer + 1) }
            ?.toMutableList()

        var expanded = false

        private fun collectVisible(result: MutableList<MappedNode<T>>) {
            result.add(this)
            if (!expanded) return
            children?.forEach { it.collectVisible(result) }
        }

        fun flatten() = mutableListOf<MappedNode<T>>().also { collectVisible(it) }

        override fun toString(): String {
            return node.toString()
        }
    }

    private var rootNode = nodeSource

    /**
     * Starts with only the root row visible and collapsed.
     */
    private var visibleNodes =
        mutableListOf<MappedNode<T>>().also { it += MappedNode(null, nodeSource) }

    private var expanded = false

    fun isExpanded(): Boolean = expanded

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Change expand status of a node given index, only takes effect if node has children.
     */
    fun setNodeExpanded(index: Int, expand: Boolean) {
        val node = visibleNodes[index]
        if (node.children == null) return
        if (node.expanded == expand) return

        // Expanded is forced true so flatten() walks the whole open subtree; index 0 is the node
        // itself and is dropped. Descendants keep their own expanded flags, so a reopened node
        // shows grandchildren as they were left.
        node.expanded = true
        val children = node.flatten().apply { removeAt(0) }
        node.expanded = expand
        if (expand) {
            visibleNodes.addAll(index + 1, children)
            notifyItemRangeInserted(index + 1, children.size)
        } else {
            // Removes by equality rather than by range; the range reported to the RecyclerView
            // assumes the subtree rows sit contiguously right after index.
            visibleNodes.removeAll(children)
            notifyItemRangeRemoved(index + 1, children.size)
        }
    }

    /**
     * Check if node at index is expanded.
     */
    fun isNodeExpanded(index: Int): Boolean = visibleNodes[index].expanded

    /**
     * Get the visible node at your index.
     */

    fun getNode(position: Int) = visibleNodes[position].node

    /**
     * Find index of the target node.
     */
    fun indexOfNode(node: TreeNode<T>): Int {
        return visibleNodes.indexOfFirst { it.node == node }
    }

    protected fun getVisibleNodes() = visibleNodes

    fun getNodeLayer(position: Int) = visibleNodes[position].layer

    protected fun getRootNode() = rootNode

    /**
     * Add new node inside node tree, and if its parent is expanded and visible, insert
     * corresponding view into list.
     *
     * You MUST set the parent of the inserted node to indicate the position, otherwise
     * exception is thrown.
     */
    open fun addNode(node: TreeNode<T>) {
        if (visibleNodes.any { it.node == node }) {
            throw IllegalArgumentException("node already in source node tree")
        }
        val parent = node.parent ?: throw IllegalArgumentException("no parent, don't know where to insert")
        val parentChildren = parent.children!!
        if (!parentChildren.contains(node)) parentChildren.add(node)

        val parentMappedIndex = visibleNodes.indexOfFirst { it.node == parent }
        if (parentMappedIndex == -1) {
            // The parent row is hidden under a collapsed ancestor, so only the mapped tree changes.
            val hiddenParent = visibleNodes.firstOrNull()?.let { findMapped(it, parent) }
            hiddenParent?.children?.add(MappedNode(hiddenParent, node, hiddenParent.layer + 1))
            return
        }
        val parentMappedNode = visibleNodes[parentMappedIndex]
        val nodeMapped = MappedNode(parentMappedNode, node, parentMappedNode.layer + 1)
        // Only used when the parent is expanded; the value 0 is never notified.
        var index = 0
        if (parentMappedNode.expanded) {
            // flatten() still includes the existing subtree here, so the new row lands after the
            // parent's last visible descendant. Example: parent at 3 with 4 visible rows in all
            // inserts at 7.
            index = parentMappedIndex + parentMappedNode.flatten().size
            visibleNodes.add(index, nodeMapped)
        }
        // The mapped child is added even when the parent is collapsed, so it appears the next time
        // the parent is expanded.
        parentMappedNode.children!!.add(nodeMapped)
        if (parentMappedNode.expanded) notifyItemInserted(index)
    }

    /**
     * Remove the row of a visible node from the list, collapsing it first.
     */
    open fun removeNode(node: TreeNode<T>) {
        val index = visibleNodes.indexOfFirst { it.node == node }
        if (index == -1) {
            throw IllegalArgumentException("node not in source node tree")
        }
        // Collapsing first removes the descendant rows, so the single removeAt below leaves no
        // orphaned rows.
        setNodeExpanded(index, false)
        val removed = visibleNodes.removeAt(index)
        removed.parent?.children?.remove(removed)
        notifyItemRemoved(index)
    }

    private fun findMapped(from: MappedNode<T>, target: TreeNode<T>): MappedNode<T>? {
        if (from.node == target) return from
        from.children?.forEach { child -> findMapped(child, target)?.let { return it } }
        return null
    }

    /**
     * Replace node at index.
     */
    open fun replaceNodeAt(index: Int, data: TreeNode<T>) {
        setNodeExpanded(index, false)
        val mappedOldNode = visibleNodes[index]
        val mappedNewNode = MappedNode(mappedOldNode.parent, data, mappedOldNode.layer)

        // A root node has no parent, so only the visible list is updated for it.
        mappedOldNode.parent?.let {
            val siblings = it.children!!
            val insert = siblings.indexOf(mappedOldNode)
            siblings[insert] = mappedNewNode
        }
        visibleNodes[index] = mappedNewNode
        notifyItemChanged(index)
    }

    open fun replaceNode(node: TreeNode<T>) {
        val index = visibleNodes.indexOfFirst { it.node == node }
        replaceNodeAt(index, node)
    }

    protected fun setRootNode(value: TreeNode<T>) {
        this.rootNode = value
        visibleNodes = mutableListOf<MappedNode<T>>().also { it += MappedNode(null, rootNode) }
        if (expanded) {
            var i = 0
            // The size grows as each expansion inserts rows, so newly inserted children are
            // reached and expanded in turn, opening the whole tree.
            while (i < visibleNodes.size) {
                setNodeExpanded(i, true)
                i++
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = visibleNodes.size

    /**
     * Set whether all nodes get expanded when a new root node is set.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun getRecyclerView() = recyclerView

    /**
     * Move [fromIndex] node to [toIndex].
     * Both node must be visible, and the target node or one of its ancestors must
     * be under the same parent as the moved node.
     */
    open fun moveNode(fromIndex: Int, toIndex: Int): Boolean {
        if (fromIndex == toIndex) return true

        val fromMappedNode = visibleNodes[fromIndex]
        var toMappedNode = visibleNodes[toIndex]

        if (fromMappedNode.parent == null || toMappedNode.parent == null) return false

        // Walks up from the target until it shares the moved node's parent, so a drop on a nested
        // row is resolved to that row's sibling-level ancestor.
        while (fromMappedNode.parent != toMappedNode.parent) {
            if (toMappedNode.parent == null) return false
            toMappedNode = toMappedNode.parent!!
        }

        // Only the moved row changes position in the visible list; its expanded descendant rows
        // are not moved with it, and no notify call is made here.
        visibleNodes.removeAt(fromIndex)
        visibleNodes.add(toIndex, fromMappedNode)
        // Both the mapped children and the source TreeNode children are reordered so the two lists
        // stay in the same order.
        fromMappedNode.parent!!.children?.let {
            val fromIndexInSourceParent = it.indexOf(fromMappedNode)
            val toIndexInSourceParent = it.indexOf(toMappedNode)
            it.removeAt(fromIndexInSourceParent)
            it.add(toIndexInSourceParent, fromMappedNode)
        }
        fromMappedNode.parent!!.node.children?.let {
            val fromIndexInSourceParent = it.indexOf(fromMappedNode.node)
            val toIndexInSourceParent = it.indexOf(toMappedNode.node)
            it.removeAt(fromIndexInSourceParent)
            it.add(toIndexInSourceParent, fromMappedNode.node)
        }

        return true
    }
}
