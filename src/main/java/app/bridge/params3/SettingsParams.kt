/*
 * Wraps a settings map for a result. toMap returns null when settings is unset; otherwise it
 * returns a one-entry map holding that same map under "settings".
 */
package app.bridge.params3

import dalnelio.result.ResultCreator

class SettingsParams : ResultCreator() {
  override fun provideParamList() = listOf("settings")

  /** must **/
  var settings: Map<String, Any>? = null

    companion object Companion {
        fun toMap(data: SettingsParams): Map<String, Any>? {
            data.settings ?: return null
            val map = mutableMapOf<String, Any>()
            data.settings?.let {
                map["settings"] = it
            }
            return map
        }
    }
}
