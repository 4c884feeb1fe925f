package assem.ui

import viewstate.ViewState

/**
 * Exposes an AssemListState as part of a view state.
 */
interface AssemListProvider<S, ITEM> : ViewState {
    val listState: AssemListState<ITEM>
}
