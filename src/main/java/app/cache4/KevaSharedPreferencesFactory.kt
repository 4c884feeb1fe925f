/*
 * Creates Keva-backed preferences. The repo is opened with mode 1 when multi-process support is
 * requested and with Context.MODE_PRIVATE otherwise, while the factory itself reports no
 * multi-process support.
 */
package app.cache4

import android.content.Context
import android.content.SharedPreferences

class KevaSharedPreferencesFactory : SharedPreferencesFactory {
    override fun isMultiProcessSupported(): Boolean {
        return false
    }

    override fun createPreferences(
        context: Context,
        name: String,
        isSupportMultiProcess: Boolean
    ): SharedPreferences {
        return if (isSupportMultiProcess) {
            KevaSharedPreferences(name, 1)
        } else {
            KevaSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }
}
