/*
 * Supplies the PipelineSettings from AppSettings.settings.pipelineSettings(), looked up again on
 * each invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import settings.PipelineSettings

internal object RenderStyleProvider : Function0<PipelineSettings> {
    override fun invoke(): PipelineSettings = AppSettings.settings.pipelineSettings()
}
