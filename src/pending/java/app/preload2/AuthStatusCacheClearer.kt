/*
 * Clears the optimizer's preload caches when an auth status change reports no login.
 */
package app.preload2

import app.login2.AuthStatusListener
import auth2.AuthStatus

class AuthStatusCacheClearer : AuthStatusListener {
  override fun onAuthStatusChanged(authStatus: AuthStatus) {
    if (!authStatus.hasLogin) {
      ContainerPreLoadOptimizer.clearAllCaches()
    }
  }
}
