// Stand-in for the settings SDK's settings response: the outcome of one settings fetch.
package settingsapi

import org.json.JSONObject
import settingsstore.SettingsUpdate

class SettingsResponse {
    var success: Boolean = false
    var settingsData: SettingsUpdate? = null
    var vidInfo: JSONObject? = null
    var ctxInfos: String? = null
}
