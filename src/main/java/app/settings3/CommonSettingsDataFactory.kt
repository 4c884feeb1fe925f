/*
 * Builds a CommonSettingsData that holds only its declared default values.
 */
package app.settings3

class CommonSettingsDataFactory {
    fun createDefault(): CommonSettingsData {
        return CommonSettingsData()
    }
}
