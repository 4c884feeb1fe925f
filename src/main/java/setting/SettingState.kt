/*
 * Wraps the settings layout data as a view model's view state.
 */
package setting

import client.AppSettingsData
import com.bytedance.assem.arch.viewModel.ViewState

data class SettingState(val data: AppSettingsData) : ViewState
