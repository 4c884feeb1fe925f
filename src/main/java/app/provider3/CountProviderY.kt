/*
 * Returns AppSettings.settings.countY() as a zero-argument Int function, read on each call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object CountProviderY : Function0<Int> {
    override fun invoke(): Int = AppSettings.settings.countY()
}
