/*
 * Supplies the PipelineConfig from AppSettings.settings.pipelineConfig(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import config.PipelineConfig
import kotlin.jvm.functions.Function0

internal object TextStyleProvider : Function0<PipelineConfig> {
    override fun invoke(): PipelineConfig = AppSettings.settings.pipelineConfig()
}
