/*
 * Reads the settings value once at construction and returns that same string from every getValue
 * call.
 */
package app.depend

import com.selralin.seller.AppConfigHolder
import setting.SettingsSource

class SettingsValueProvider : SettingsSource {
    private val settingValue = AppConfigHolder.appConfig.settingsValue()
    override fun getValue(): String {
        return settingValue
    }
}
