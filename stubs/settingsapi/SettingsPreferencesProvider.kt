// Stand-in for the settings SDK's preferences provider: where the app tells the SDK to keep its stored settings.
package settingsapi

import android.content.Context
import android.content.SharedPreferences

interface SettingsPreferencesProvider {
    fun getSharedPreferences(context: Context?, name: String, mode: Int, isAppSettings: Boolean): SharedPreferences
}
