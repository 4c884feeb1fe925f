/*
 * Holds drill-down selection state over a tree of BeanWrapper nodes. dataSet holds the root nodes,
 * selectList holds the path from a root to the chosen node, and currentList holds the nodes
 * offered next. updateSelection loads data together with a path. setSelect finds a node's path on
 * the calculation dispatcher, then either moves down a level or marks the selection complete at a
 * leaf. deselect cuts the path back to just before the given node. Every change goes through
 * setState with copy.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import androidx.lifecycle.viewModelScope
import app.mux.model.BeanWrapper
import app.mux.model.MuxMultiSelectState as MultiSelectState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MuxMultiSelectViewModel :
    AssemViewModel<MultiSelectState>() {

    override fun initialState() = MultiSelectState()

    // Depth-first search for target below tree; on success path holds the nodes from tree down to target.
    private suspend fun dfsFind(
        target: BeanWrapper,
        tree: BeanWrapper,
        path: MutableList<BeanWrapper>,
    ): Boolean = withContext(ExecutorDispatchers.calcDispatcher()) {
        fun dfs(target: BeanWrapper, tree: BeanWrapper): Boolean {
            path.add(tree)
            if (target == tree) {
                return true
            }
            tree.children.forEach { child ->
                if (dfs(target, child)) {
                    return true
                }
            }
            // Backtrack by removing this node, so that path keeps only the ancestors that lead to
            // target.
            path.remove(tree)
            return false
        }
        dfs(target, tree)
    }

    fun setSelect(select: BeanWrapper) {
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher()) {
            val dataSet = currentState.dataSet ?: emptyList()

            var selectList: List<BeanWrapper>? = null
            // Searches each root in order. The first root whose subtree holds select supplies the
            // path, for example [root, mid, select].
            for (it in dataSet) {
                val path = mutableListOf<BeanWrapper>()
                val find = dfsFind(select, it, path)
                if (find && path.isNotEmpty()) {
                    selectList = path
                    break
                }
            }
            // If select lies under no root, the state stays as it was.
            selectList ?: return@launch
            val currentList = select.children
            // A node with children becomes the next level. A leaf ends the selection with an empty
            // currentList and complete set to true.
            if (!currentList.isNullOrEmpty()) {
                setState {
                    copy(
                        currentList = currentList,
                        selectList = selectList
                    )
                }
            } else {
                setState {
                    copy(
                        currentList = emptyList(),
                        selectList = selectList,
                        complete = true
                    )
                }
            }
        }
    }


    fun updateSelection(data: List<BeanWrapper>, selectList: List<BeanWrapper>) {
        // The second-to-last entry is the parent of the last node, so its children are shown. For
        // example, the path [A, B, C] shows B's children, while a path of size 0 or 1 shows the
        // roots from data.
        val selectBean = if (selectList.size <= 1) null else {
            selectList.getOrNull(selectList.size - 2)
        }
        val childList = selectBean?.children ?: data
        setState {
            copy(
                currentList = childList,
                selectList = selectList,
                dataSet = data
            )
        }
    }

    fun deselect(select: BeanWrapper) {
        val oldList = currentState.selectList
        val index = oldList.indexOf(select)
        if (index < 0) return
        // Deselecting the first entry goes back to the roots; otherwise the previous entry's
        // children are shown. take(index) keeps only the entries before select, so index 2 in [A,
        // B, C] keeps [A, B].
        val currentList = if (index == 0) currentState.dataSet ?: emptyList() else {
            oldList.getOrNull(oldList.indexOf(select) - 1)?.children ?: emptyList()
        }

        setState {
            copy(
                currentList = currentList,
                selectList = oldList.take(index)
            )
        }
    }

}
