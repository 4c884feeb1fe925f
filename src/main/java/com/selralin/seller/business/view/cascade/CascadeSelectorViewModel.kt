/*
 * Tracks which level of a CascadeSelectorNode tree is shown and changes the selection on nodes.
 * setRoot and showChildren put a node's children into dispayNodes, or an empty list when the node
 * has none. onNodeClicked either moves down into a node that has children or toggles the selection
 * of a node without them. Selection changes are written to the nodes directly and do not pass
 * through setState.
 */
package com.selralin.seller.business.view.cascade

import cascade.selector.CascadeSelectorState
import cascade.selector.SelectionState
import com.bytedance.assem.arch.viewModel.AssemViewModel

class CascadeSelectorViewModel : AssemViewModel<CascadeSelectorState>() {
    private var currentRoot: CascadeSelectorNode? = null

    override fun initialState(): CascadeSelectorState = CascadeSelectorState()

    fun setRoot(root: CascadeSelectorNode) {
        currentRoot = root
        showChildren(root)
    }

    fun showChildren(node: CascadeSelectorNode) {
        setState {
            applyRootNodes(node)
        }
    }

    private fun CascadeSelectorState.applyRootNodes(node: CascadeSelectorNode) =
        copy(
            dispayNodes = node.children ?: listOf(),
        )

    fun onNodeClicked(node: CascadeSelectorNode) {
        val children = node.children
        if (children.isNullOrEmpty().not()) {
            setState {
                applyNodes(node)
            }
        } else {
            toggleSelection(node)
        }
    }

    private fun CascadeSelectorState.applyNodes(node: CascadeSelectorNode) =
        copy(
            dispayNodes = node.children ?: listOf()
        )

    fun toggleSelection(node: CascadeSelectorNode) {
        // A node with any selection other than NONE is deselected, and only a node in NONE gets
        // selectAll.
        if (node.selection == SelectionState.NONE) {
            with(CascadeSelectorNode) { node.selectAll() }
        } else {
            with(CascadeSelectorNode) { node.deselectAll() }
        }
    }
}
