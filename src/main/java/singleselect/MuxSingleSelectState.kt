package singleselect

import com.bytedance.assem.arch.viewModel.ViewState

/** The single-select sheet's choices (null until set) and the chosen one. */
data class MuxSingleSelectState(
    val dataSet: List<MuxSelectItem>? = null,
    val selectedItem: MuxSelectItem? = null,
) : ViewState
