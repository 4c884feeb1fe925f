/*
 * Supplies the PipelineCacheConfig from AppSettings.settings.cacheConfig(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import cache.PipelineCacheConfig
import kotlin.jvm.functions.Function0

internal object TimerProvider : Function0<PipelineCacheConfig> {
    override fun invoke(): PipelineCacheConfig = AppSettings.settings.cacheConfig()
}
