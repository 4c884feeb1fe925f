package logistics.provider

import logistics.data.DisplayStarling
import logistics.data.ProviderLogisticsCapacityDesc
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * ProviderState.kt
 *
 * State holding the title, the providers and the pickup types with starling.
 */

data class ProviderState(
    val title: String = "",
    val providers: List<ProviderLogisticsCapacityDesc> = emptyList(),
    val pickupTypesWithStarling: DisplayStarling? = null
) : ViewState
