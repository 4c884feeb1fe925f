/*
 * Immutable snapshot of a list: async results for refresh, load-more and load-latest, each
 * starting at AsyncDefaults.initial, plus items defaulting to null.
 */
package assem.ui

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult

data class AssemListState<ITEM>(
        val refreshState: AsyncResult<LoadingState> = AsyncDefaults.initial,
        val loadMoreState: AsyncResult<LoadingState> = AsyncDefaults.initial,
        val loadLatestState: AsyncResult<LoadingState> = AsyncDefaults.initial,
        val listItemState: List<ITEM>? = null
) : ViewState
