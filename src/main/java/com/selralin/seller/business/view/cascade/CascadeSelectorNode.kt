package com.selralin.seller.business.view.cascade

import cascade.selector.SelectionState

/**
 * A node of the cascade selector tree with a three-state selection:
 *   [SelectionState.NONE]  — nothing under this node is selected
 *   [SelectionState.HALF]  — some descendants are selected
 *   [SelectionState.ALL]   — this node and all descendants are fully selected
 *
 * The root sentinel node uses [id] = "#ROOT".
 */
class CascadeSelectorNode(
    /** Node ID. Sentinel root uses "#ROOT". */
    val id: String,
    /** Display name shown in the UI. */
    val displayName: String,
    /** Depth in the tree; the sentinel root has -1. */
    private val depth: Int,
    /** Arbitrary data attached to this node by the caller. */
    val extra: Any?,
) {

    /** Child nodes; `null` when none are set. */
    var children: List<CascadeSelectorNode>? = null

    /** Back-reference to the parent node; `null` for root sentinels. */
    var parent: CascadeSelectorNode? = null

    /** Current tri-state selection value. Starts as [SelectionState.NONE]. */
    var selection: SelectionState = SelectionState.NONE

    /**
     * Only id, displayName, depth, and extra participate in equality;
     * [children] and [parent] are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CascadeSelectorNode) return false
        // Must stay consistent with hashCode, which combines the same four fields.
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (depth != other.depth) return false
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + depth
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CascadeSelectorNode(id=$id, displayName=$displayName, depth=$depth, extra=$extra)"

    companion object {

        /** Creates a sentinel root node that has no parent and empty display name. */
        fun createRoot(): CascadeSelectorNode =
            CascadeSelectorNode(id = "#ROOT", displayName = "", depth = -1, extra = null)

        /**
         * Recursively marks this node and ALL of its descendants as [SelectionState.ALL],
         * then bubbles the change upward through ancestors.
         */
        fun CascadeSelectorNode.selectAll() {
            // Children are settled before this node so that the parent recomputation below sees
            // final child states.
            children?.forEach { child -> child.selectAll() }
            selection = SelectionState.ALL
            // Recomputes from the parent, not from this node, so an ALL set here is not
            // overwritten from an absent or partial children list.
            parent?.updateAncestors()
        }

        /**
         * Recursively marks this node and ALL of its descendants as [SelectionState.NONE],
         * then bubbles the change upward through ancestors.
         */
        fun CascadeSelectorNode.deselectAll() {
            // Same order as selectAll: descendants first, then this node, then the ancestors.
            children?.forEach { child -> child.deselectAll() }
            selection = SelectionState.NONE
            parent?.updateAncestors()
        }

        /**
         * Collects the highest-fully-selected nodes in [rootNode]'s subtree.
         * A node with [SelectionState.ALL] is returned as a leaf (its entire subtree is represented).
         * A node with [SelectionState.HALF] recurses into children.
         */
        fun collectSelectedLeaves(rootNode: CascadeSelectorNode): List<CascadeSelectorNode> {
            val result = mutableListOf<CascadeSelectorNode>()
            rootNode.children?.forEach { child ->
                when (child.selection) {
                    SelectionState.ALL  -> result.add(child)
                    // A HALF node is never returned itself; only its fully selected descendants
                    // are collected.
                    SelectionState.HALF -> result += collectSelectedLeaves(child)
                    else -> { /* skip */ }
                }
            }
            return result
        }

        /**
         * Recomputes this node's selection from its children, then does the same
         * for each of its ancestors.
         */
        fun CascadeSelectorNode.updateAncestors() {
            val childList = children
            selection = when {
                // An empty children list satisfies `all`, so an empty list yields ALL; a null list
                // falls through to HALF.
                childList != null && childList.all { it.selection == SelectionState.ALL  } -> SelectionState.ALL
                childList != null && childList.all { it.selection == SelectionState.NONE } -> SelectionState.NONE
                else                                                                        -> SelectionState.HALF
            }
            // Walks up to the topmost node without a parent, recomputing each level; cost grows
            // with depth.
            parent?.updateAncestors()
        }
    }
}
