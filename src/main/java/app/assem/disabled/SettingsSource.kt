/*
 * Contract for a settings source that reports an integer level and whether it is enabled.
 */
package app.assem.disabled

interface SettingsSource {
    val level: Int

    fun enable(): Boolean
}
