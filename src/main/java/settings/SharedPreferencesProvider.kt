/*
 * Supplies settings SharedPreferences by delegating to app.cache4.SharedPreferencesProvider with
 * the given context and name plus a fixed true flag.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import settingsapi.SettingsPreferencesProvider

class SharedPreferencesProvider : SettingsPreferencesProvider {
    override fun getSharedPreferences(
        context: Context?,
        name: String,
        mode: Int,
        isAppSettings: Boolean
    ): SharedPreferences {
        return app.cache4.SharedPreferencesProvider
            .getPreferences(context, name, true)
    }
}
