/*
 * Forwards every auth status change to the single AuthStatusListener2 object, so all delegates
 * share its state.
 */
package account.devicereg

import app.login2.AuthStatusListener
import auth2.AuthStatus

class AuthStatusDelegate: AuthStatusListener {

    private val delegate = AuthStatusListener2
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        delegate.onAuthStatusChanged(authStatus)
    }
}
