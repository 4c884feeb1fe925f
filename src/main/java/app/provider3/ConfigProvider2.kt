/*
 * Supplies the EventLogger from AppSettings.settings, fetching it again each time invoke runs.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0
import pipeline.EventLogger

internal object ConfigProvider2 : Function0<EventLogger> {
    override fun invoke(): EventLogger = AppSettings.settings.eventLogger()
}
