package settings

import org.json.JSONObject

/**
 * The app's settings as the server last answered them, looked up by this interface's name;
 * SettingsManager2 answers it.
 */
interface SettingsProvider {
    fun getSettings(): JSONObject?
}
