/*
 * Abstract provider whose subclasses must return the current HeliosSettings from getSettings.
 */
package app.config4

abstract class SettingsSource {
  interface SettingsListener {
    fun onNewSettings(newSettings: HeliosSettings)
  }

  abstract fun getSettings(): HeliosSettings
}
