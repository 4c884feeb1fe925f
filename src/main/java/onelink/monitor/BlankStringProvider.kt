/*
 * Implements SettingsSource by returning a blank string on every read.
 */
package onelink.monitor

class BlankStringProvider : SettingsSource {
    override val value: String
        get() = ""
}
