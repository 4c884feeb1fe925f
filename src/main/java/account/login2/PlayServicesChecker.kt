/*
 * Reports Google Play services availability for the application context taken from
 * ServiceRegistry, returning the status code from GoogleApiAvailability. Any exception during the
 * lookup yields 1 instead of propagating.
 */
package account.login2

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.google.android.gms.common.GoogleApiAvailability

object PlayServicesChecker {
    @Suppress("TooGenericExceptionCaught")
    fun getPlayServicesStatus(): Int {
        return try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(ServiceRegistry.first<AppContextProvider>().context)
        } catch (e: Exception) {
            // falls back to 1 when the query fails
            1
        }
    }
}
