/*
 * Supplies the ExecutorSupplier from AppSettings.settings.executorSupplier(), fetched again on
 * each invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import executor.ExecutorSupplier
import kotlin.jvm.functions.Function0

internal object MetricsProvider : Function0<ExecutorSupplier> {
    override fun invoke(): ExecutorSupplier = AppSettings.settings.executorSupplier()
}
