/*
 * A view state that exposes one list's loading and item state.
 */
package assem.ui

import com.bytedance.assem.arch.viewModel.ViewState

interface AssemListProvider<S, ITEM> : ViewState {
    val listState: AssemListState<ITEM>
}
