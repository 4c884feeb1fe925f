/*
 * Returns AppSettings.settings.toggleO() as a zero-argument Boolean function, read on each call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object ToggleProviderO : Function0<Boolean> {
    override fun invoke(): Boolean = AppSettings.settings.toggleO()
}
