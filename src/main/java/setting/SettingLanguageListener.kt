/*
 * Forwards language-change callbacks to the SettingDataManager singleton, which clears its cached
 * layout.
 */
package setting

import app.language.LanguageListener

class SettingLanguageListener : LanguageListener {

    private val settingManager = SettingDataManager

    override fun onLanguageChanged(language: String) {
        settingManager.onLanguageChanged(language)
    }
}
