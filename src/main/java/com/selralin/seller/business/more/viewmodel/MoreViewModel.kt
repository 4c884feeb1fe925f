/*
 * Holds the more page's home data as MoreState. On creation it shows cached data if the repository
 * returns any, and otherwise whatever readHomeData returns. refreshMoreData replaces the data only
 * when the API request returns a non-null result.
 */
package com.selralin.seller.business.more.viewmodel

import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import ixberex.MoreRepository
import home.more.MoreState

class MoreViewModel : AssemViewModel<MoreState>() {
    override fun initialState(): MoreState = MoreState(null)

    init {
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            MoreRepository.fetchLocalCacheData()?.let {
                setState { copy(data = it) }
            } ?: kotlin.run {
                setState { copy(data = MoreRepository.readHomeData()) }
            }
        }
    }

    fun refreshMoreData() {
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            // A null API result keeps the current data.
            MoreRepository.requestMoreApi()?.let {
                setState { copy(data = it) }
            }
        }
    }

}
