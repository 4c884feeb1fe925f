/*
 * Supplies the MemoryTracker from AppSettings.settings.memoryTracker(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object EventProvider : Function0<MemoryTracker> {
    override fun invoke(): MemoryTracker = AppSettings.settings.memoryTracker()
}
