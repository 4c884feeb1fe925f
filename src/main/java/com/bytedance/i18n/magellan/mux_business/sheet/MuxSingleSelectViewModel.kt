/*
 * Holds single-select list state, recomputing each item's selected flag by comparing its id with
 * the chosen item's id.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import com.bytedance.assem.arch.viewModel.AssemViewModel
import singleselect.MuxSelectItem as ListItem
import singleselect.MuxSingleSelectState as ViewModelStateType

class MuxSingleSelectViewModel : AssemViewModel<ViewModelStateType>() {
    override fun initialState() = ViewModelStateType()

    /**
     * Example: ids 1, 2, 3 with selected id 2 yield flags false, true, false.
     */
    fun setDataSet(dataSet: List<ListItem>, selectedItem: ListItem?) = setStateInternal {
        val realDataSet = dataSet.map {
            it.copy(selected = it.id == selectedItem?.id)
        }
        copy(dataSet = realDataSet, selectedItem = selectedItem)
    }

    /**
     * A null dataSet stays null, but selectedItem is still replaced.
     */
    fun selectItem(select: ListItem) = withState { state ->
        setStateInternal {
            copy(
                dataSet = state.dataSet?.map {
                    it.copy(selected = it.id == select.id)
                },
                selectedItem = select
            )
        }
    }
}
