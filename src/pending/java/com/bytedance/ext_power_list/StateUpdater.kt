/*
 * Prepares a list state for a new refresh by reading the provider's current state and handing a
 * changed copy to the view model.
 */
package com.bytedance.ext_power_list

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.LoadingState
import assem.ui.ListStateProvider

/**
 * 把刷新状态置为加载中，并重置加载更多和加载最新的状态
 */
internal class StateUpdater(
        private val model: AssemSingleListViewModel<*, *, *>
) : Function1<ListStateProvider, Unit> {

    override fun invoke(it: ListStateProvider) {
        val state = it.getListState()
        // All other fields are kept by copy, and the new state is pushed through
        // onListStateChanged rather than returned.
        model.onListStateChanged(state.copy(refreshState = LoadingState(), loadMoreState = AsyncDefaults, loadLatestState = AsyncDefaults))
    }
}
