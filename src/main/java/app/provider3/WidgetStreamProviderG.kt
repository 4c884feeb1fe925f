/*
 * Supplies the PipelineItem AsyncResult from AppSettings.settings.widgetStreamG(), looked up again
 * on every invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import assem.viewmodel.AsyncResult
import kotlin.jvm.functions.Function0
import pipeline.PipelineItem

internal object WidgetStreamProviderG : Function0<AsyncResult<PipelineItem>> {
    override fun invoke(): AsyncResult<PipelineItem> = AppSettings.settings.widgetStreamG()
}
