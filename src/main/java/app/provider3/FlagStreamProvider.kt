/*
 * Supplies the Boolean AsyncResult from AppSettings.settings.flagStream(), looked up again on
 * every invoke call.
 */
package app.provider3

import app.pipeline.service.AppSettings
import assem.viewmodel.AsyncResult
import kotlin.jvm.functions.Function0

internal object FlagStreamProvider : Function0<AsyncResult<Boolean>> {
    override fun invoke(): AsyncResult<Boolean> = AppSettings.settings.flagStream()
}
