/*
 * Clears the cached home data JSON whenever an auth status change reports no login, so that cached
 * data does not persist past logout.
 */
package app.home.hooks

import account.AuthStatusObserver
import auth2.AuthStatus
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import settings.SettingsManager2

class AuthStatusListener : AuthStatusObserver {
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (!authStatus.hasLogin) {
            SettingsManager2.obtain(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
        }
    }
}
