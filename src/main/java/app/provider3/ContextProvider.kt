/*
 * Supplies the Android Context from AppSettings.settings, fetched again on each invoke call.
 */
package app.provider3

import android.content.Context
import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object ContextProvider : Function0<Context> {
    override fun invoke(): Context = AppSettings.settings.context()
}
