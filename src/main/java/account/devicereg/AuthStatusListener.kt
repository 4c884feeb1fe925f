/*
 * Whenever the auth status reports no login, sets the compliance toast's need_show flag back to
 * true, so the next showComplianceToastIfNeeded call in the Indonesia region shows the toast
 * again.
 */
package account.devicereg

import auth2.AuthStatus

class AuthStatusListener : com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.AuthStatusListener {
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (!authStatus.hasLogin) {
            ComplianceToastHelper.getToastPrefs()
                .edit()
                .putBoolean("need_show", true)
                .apply()
        }
    }
}
