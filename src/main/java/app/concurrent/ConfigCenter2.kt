package app.concurrent

import settings.SettingsManager2

/**
 * The hybrid kit's switches, read by key from the app's settings as the last settings update gave
 * them; a key that the settings don't hold reads as null.
 */
object ConfigCenter2 {
    @JvmStatic
    fun get(key: String): Any? = SettingsManager2.getUpdate(null)?.settingsJson?.opt(key)
}
