// Stand-in for the Libra experiment SDK's settings hook: reads an experiment's value from the app's settings.
package libra

import java.lang.reflect.Type

interface SettingsReader {
    fun <T> get(key: String?, tClass: Type, defaultValue: T): T
}
