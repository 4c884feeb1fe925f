package setting

import client.AppSettingsData
import viewstate.ViewState

/**
 * View state holding the already filtered settings data for one render.
 */
data class SettingState(val data: AppSettingsData) : ViewState
