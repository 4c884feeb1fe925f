/*
 * Supplies the FrameStore from AppSettings.settings.frameStore(), fetched again on each invoke
 * call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object ModelProviderR : Function0<FrameStore> {
    override fun invoke(): FrameStore = AppSettings.settings.frameStore()
}
