/*
 * Supplies an ImageListener from AppSettings.settings.theme(), fetched again on each invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import listener.ImageListener

internal object ThemeProvider : Function0<ImageListener> {
    override fun invoke(): ImageListener = AppSettings.settings.theme()
}
