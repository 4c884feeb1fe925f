/*
 * Supplies a TaskSource of some TaskResult subtype from AppSettings.settings.taskSource(), fetched
 * again on each invoke.
 */
package app.provider3

import app.pipeline.service.AppSettings
import task.TaskResult
import task.TaskSource
import kotlin.jvm.functions.Function0

internal object RouteProvider : Function0<TaskSource<out TaskResult>> {
    override fun invoke(): TaskSource<out TaskResult> = AppSettings.settings.taskSource()
}
