/*
 * Supplies the PipelineOptions.OptionsEntry from AppSettings.settings.optionsEntry(), looked up
 * again on each invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pipeline.PipelineOptions

internal object SpanTypeProvider : Function0<PipelineOptions.OptionsEntry> {
    override fun invoke(): PipelineOptions.OptionsEntry = AppSettings.settings.optionsEntry()
}
