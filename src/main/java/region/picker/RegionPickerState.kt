package region.picker

import assem.viewmodel.AsyncResult
import assem.viewmodel.LoadingState
import logistics.ListDistrictsData
import logistics.data.District
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Data class representing the district/region picker's UI state
 * @param select List of currently selected districts
 * @param level Current hierarchy level
 * @param loading Loading state for API calls
 * @param regionListData District list data for the current level
 */
data class RegionPickerState(
    val select: List<District> = emptyList(),
    val level: Int = 0,
    val loading: AsyncResult<Any> = LoadingState(),
    val regionListData: ListDistrictsData? = null
) : ViewState
