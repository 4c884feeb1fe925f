// Stand-in for the settings SDK's lazy settings config: the part of the config that the app gives after start.
package settingsconfig

class LazySettingsConfig private constructor() {
    /** Takes the update version code; the settings stand-in reads none of it. */
    class Builder {
        fun setUpdateVersionCode(code: String?) = this
        fun build() = LazySettingsConfig()
    }
}
