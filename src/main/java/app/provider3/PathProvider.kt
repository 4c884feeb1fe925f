/*
 * Supplies the ImageRequestPool from AppSettings.settings.requestPool(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pool.ImageRequestPool

internal object PathProvider : Function0<ImageRequestPool> {
    override fun invoke(): ImageRequestPool = AppSettings.settings.requestPool()
}
