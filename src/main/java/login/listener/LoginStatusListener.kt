/*
 * Clears the MoreRepository cache whenever an auth status change reports no logged-in user;
 * changes that keep a login do nothing.
 */
package login.listener

import app.login2.AuthStatusListener
import auth2.AuthStatus
import ixberex.MoreRepository

class LoginStatusListener : AuthStatusListener {
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (!authStatus.hasLogin) {
            MoreRepository.clearCache()
        }
    }
}
