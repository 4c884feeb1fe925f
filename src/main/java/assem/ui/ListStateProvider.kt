/*
 * Adds shortcuts that read the items and refresh result straight from listState.
 */
package assem.ui

import assem.viewmodel.AsyncResult

interface ListStateProvider<S, ITEM> : AssemListProvider<S, ITEM> {
    val itemList
        get() = listState.listItemState

    val refreshState: AsyncResult<LoadingState>
        get() = listState.refreshState
}
