/*
 * View state that wraps the about-page data, which may be null.
 */
package app.about.settings

import com.bytedance.assem.arch.viewModel.ViewState
import client.AppHomeData

data class AboutInformationState(
    val data: AppHomeData?
) : ViewState
