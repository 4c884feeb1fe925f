/*
 * Supplies the DecodeSettings from AppSettings.settings.decodeSettings(), fetched again on each
 * invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object ModelProvider : Function0<DecodeSettings> {
    override fun invoke(): DecodeSettings = AppSettings.settings.decodeSettings()
}
