/*
 * Declares how preferences stores are created and whether an implementation reports multi-process
 * support.
 */
package app.cache4

import android.content.Context
import android.content.SharedPreferences

interface SharedPreferencesFactory {
    fun isMultiProcessSupported(): Boolean
    fun createPreferences(context: Context, name: String, isSupportMultiProcess: Boolean): SharedPreferences
}
