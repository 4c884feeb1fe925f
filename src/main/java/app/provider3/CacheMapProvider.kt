/*
 * Supplies the String-to-ImageListener HashMap from AppSettings.settings.listenerMap(), looked up
 * again on every invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import java.util.HashMap
import kotlin.jvm.functions.Function0
import listener.ImageListener

internal object CacheMapProvider : Function0<HashMap<String, ImageListener>> {
    override fun invoke(): HashMap<String, ImageListener> = AppSettings.settings.listenerMap()
}
