/*
 * Supplies the BitmapPool from AppSettings.settings.bitmapPool(), fetched again on each invoke
 * call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pool.BitmapPool

internal object ShapeProvider : Function0<BitmapPool> {
    override fun invoke(): BitmapPool = AppSettings.settings.bitmapPool()
}
