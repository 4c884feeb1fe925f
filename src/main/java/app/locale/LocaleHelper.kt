/*
 * Reads the device locale from the system Resources and restarts the app through the AppRestarter
 * registered in ServiceRegistry.
 */
package app.locale

import android.app.Application
import android.content.res.Resources
import android.os.Build
import app.language.AppRestarter
import app.registry.ServiceRegistry
import java.util.Locale

object LocaleHelper {
    fun getSystemLocale(): Locale {
        // Above M, meaning API 24+, the first entry of the locale list is used, falling back to
        // Locale.UK when the list is empty. Older versions read the single locale field.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val localeList = Resources.getSystem().configuration.locales
            if (localeList.isEmpty) {
                return Locale.UK
            } else {
                return Resources.getSystem().configuration.locales.get(0)
            }
        } else {
            return Resources.getSystem().configuration.locale
        }
    }

    fun restartApp(application: Application) {
        ServiceRegistry.first(
            AppRestarter::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/IBizRestartApp",
        ).restartApp(application)
    }
}
