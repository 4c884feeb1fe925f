/*
 * View state pairing the banner load status with its data wrapper.
 */
package app.banner.state

import com.bytedance.assem.arch.viewModel.ViewState

data class BannerState(val status: BannerStatus, val dataWrapper: BannerDataWrapper) : ViewState
