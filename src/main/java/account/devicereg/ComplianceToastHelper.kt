/*
 * Shows the two-line compliance toast at most once per logout cycle, and only for the Indonesia
 * region. The need_show flag lives in the _compliance_toast_record preferences, which are opened
 * once when the object is first used. The flag defaults to true, so a fresh install shows the
 * toast. It is set to false right after the toast shows and set back to true by AuthStatusListener
 * when the user is logged out.
 */
package account.devicereg

import android.content.SharedPreferences
import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import app.resources.ResourceIds
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.user.IRegionService
import geo.CountryCode as Region

object ComplianceToastHelper {
    private val toastPrefs: SharedPreferences =
        SharedPreferencesProvider.getDefaultPreferences("_compliance_toast_record")

    fun getToastPrefs(): SharedPreferences = toastPrefs

    fun showComplianceToastIfNeeded() {
        val country = ServiceRegistry.first(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )
            .getCurrentRegion()

        if (country == Region.Indonesia.instance) {
            val prefs = getToastPrefs()
            val needShow = prefs.getBoolean("need_show", true)

            if (needShow) {
                // The title and content strings are read through the app context and joined by a
                // newline.
                val message = "${
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(ResourceIds.compliance_toast_title)
                }\n${
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(ResourceIds.compliance_toast_content)
                }"

                MuxToast.showTextOnly(message = message)

                // Cleared only after the toast has shown, so other regions leave the flag
                // untouched for a later call.
                prefs.edit().putBoolean("need_show", false).apply()
            }
        }
    }
}
