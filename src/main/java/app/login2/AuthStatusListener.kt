/*
 * Callback interface for receiving AuthStatus values as they change.
 */
package app.login2

import auth2.AuthStatus

interface AuthStatusListener {
    fun onAuthStatusChanged(authStatus: AuthStatus)
}
