/*
 * Supplies the Bitmap.Config from AppSettings.settings, reading it again on each invoke call.
 */
package app.provider3

import android.graphics.Bitmap
import app.pipeline.service.AppSettings
import kotlin.jvm.functions.Function0

internal object BitmapConfigProvider : Function0<Bitmap.Config> {
    override fun invoke(): Bitmap.Config = AppSettings.settings.bitmapConfig()
}
