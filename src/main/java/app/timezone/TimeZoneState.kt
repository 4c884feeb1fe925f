/*
 * Immutable view state for the time zone screen; the page and loading states stay null until they
 * are set.
 */
package app.timezone

import com.bytedance.assem.arch.viewModel.ViewState

data class TimeZoneState(
    val pageState: PageState? = null,
    val loadingState: LoadingState? = null,
    val timeZone: String? = null,
    val isActiveClick: Boolean = false,
    val timeZoneList: List<TimeZoneItem> = emptyList()
) : ViewState
