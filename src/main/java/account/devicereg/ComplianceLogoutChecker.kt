/*
 * Decides whether the compliance logout applies, and records its progress and completion. It
 * applies only when the current region code is "ID", the logout has not been marked in progress on
 * this instance, and no completion has been saved. markLogoutInProgress sets an in-memory flag
 * that lasts only as long as this instance. markLogoutCompleted writes a flag to multi-process
 * preferences, which suppresses the check from then on. Showing the toast is delegated to
 * ComplianceToastHelper.
 */
package account.devicereg

import com.selralin.seller.business.account.service.IComplianceService as ComplianceService
import android.content.Context
import app.cache4.SharedPreferencesProvider
import app.registry.ServiceRegistry
import app.user.IRegionService

class ComplianceLogoutChecker : ComplianceService {

    private var loggedOutInSession = false

    companion object {
        private const val PREFS_NAME = "id_compliance_logout_flag"
        private const val KEY_LOGOUT_COMPLETED = "logout_completed"
    }

    override fun shouldShowComplianceLogout(context: Context): Boolean {
        val country = ServiceRegistry.first(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
        val prefs =
            SharedPreferencesProvider.getPreferences(context, PREFS_NAME, isSupportMultiProcess = true)
        // contentEquals compares the region code text exactly, so a lower-case "id" does not
        // match.
        return !loggedOutInSession && country.contentEquals("ID") && !prefs.getBoolean(
            KEY_LOGOUT_COMPLETED,
            false
        )
    }

    override fun markLogoutInProgress() {
        loggedOutInSession = true
    }

    override fun markLogoutCompleted(context: Context) {
        SharedPreferencesProvider.getPreferences(context, PREFS_NAME, isSupportMultiProcess = true)
            .edit()
            .putBoolean(KEY_LOGOUT_COMPLETED, true)
            .apply()
    }

    override fun showComplianceToast() {
        ComplianceToastHelper.showComplianceToastIfNeeded()
    }
}
