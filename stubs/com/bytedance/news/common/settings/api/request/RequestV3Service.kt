// Stand-in for the settings SDK's v3 request service: the app's implementation fetches the settings the SDK stores.
package com.bytedance.news.common.settings.api.request

import com.bytedance.news.common.settings.api.model.SettingsRequestModel
import settingsapi.SettingsResponse

interface RequestV3Service {
    fun requestV3(model: SettingsRequestModel?): SettingsResponse
}
