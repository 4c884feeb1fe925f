/*
 * Each language change triggers a settings update with the flag true.
 */
package settings

import app.language.LanguageListener
import settings.SettingsManager2

class LanguageChangeListener : LanguageListener {
    override fun onLanguageChanged(language: String) {
        SettingsManager2.updateSettings(true)
    }
}
