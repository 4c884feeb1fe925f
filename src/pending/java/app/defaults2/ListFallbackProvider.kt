/*
 * A no-argument function object that returns the ConfigItem list in ConfigHolder.interceptors on
 * every call.
 */
package app.defaults2

import app.assem.disabled.ConfigHolder
import kotlin.jvm.internal.Lambda

internal object ListFallbackProvider : Lambda<List<ConfigItem>>(0), Function0<List<ConfigItem>> {
    override fun invoke(): List<ConfigItem> {
        return ConfigHolder.interceptors
    }
}
