/*
 * Supplies the ProducerFactory from AppSettings.settings.producerFactory(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pool.ProducerFactory

internal object ShapeProviderV : Function0<ProducerFactory> {
    override fun invoke(): ProducerFactory = AppSettings.settings.producerFactory()
}
