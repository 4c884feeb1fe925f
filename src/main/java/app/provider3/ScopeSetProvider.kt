/*
 * Supplies the set of PipelineModule values from AppSettings.settings.modules(), looked up on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import module.PipelineModule
import kotlin.jvm.functions.Function0

internal object ScopeSetProvider : Function0<Set<PipelineModule>> {
    override fun invoke(): Set<PipelineModule> =
        AppSettings.settings.modules()
}
