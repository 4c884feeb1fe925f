/*
 * Returns AppSettings.settings.longValue() as a zero-argument Long function, read on each call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object LongValueProvider : Function0<Long> {
    override fun invoke(): Long = AppSettings.settings.longValue()
}
