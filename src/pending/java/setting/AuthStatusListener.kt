/*
 * Forwards auth-status callbacks to SettingDataManager, which clears its cached layout on logout.
 */
package setting

import account.IAuthStatusListener
import auth2.AuthStatus

class AuthStatusListener : IAuthStatusListener {

    private val settingManager = SettingDataManager

    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        settingManager.onAuthStatusChanged(authStatus)
    }
}
