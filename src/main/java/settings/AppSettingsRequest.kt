/*
 * Answers each request at once, without any network call, with a successful response that holds an
 * empty JSONObject and null.
 */
package settings

import org.json.JSONObject
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

class AppSettingsRequest : SettingsRequester {
    override fun request(): SettingsResponse {
        return SettingsResponse().apply {
            success = true
            settingsData = SettingsUpdate(JSONObject(), null)
        }
    }
}
