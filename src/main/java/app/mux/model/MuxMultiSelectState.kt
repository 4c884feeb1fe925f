/*
 * Immutable multi-select view state. currentList and dataSet start null rather than empty, the
 * selection starts empty, and loading starts uninitialised.
 */
package app.mux.model

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class MuxMultiSelectState(
    val currentList: List<BeanWrapper>? = null,
    val selectList: List<BeanWrapper> = emptyList(),
    val loading: AsyncResult<BeanWrapper> = AsyncDefaults.uninitialized,
    val dataSet: List<BeanWrapper>? = null,
    val complete: Boolean = false
) : ViewState
