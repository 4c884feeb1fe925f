/*
 * Supplies the PipelineStats from AppSettings.settings.stats(), fetched again on each invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pipeline.PipelineStats

internal object ParserProvider : Function0<PipelineStats> {
    override fun invoke(): PipelineStats = AppSettings.settings.stats()
}
