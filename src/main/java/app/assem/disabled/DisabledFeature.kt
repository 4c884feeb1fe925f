/*
 * Fixed SettingsSource that reports level zero and never enables.
 */
package app.assem.disabled

object DisabledFeature : SettingsSource {
    override val level: Int = 0

    override fun enable(): Boolean = false
}
