/*
 * Dismisses the JalsaVan popup through the registered controller whenever the login status
 * changes, after logging the new hasLogin value.
 */
package app.jalsavan

import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.login2.AuthStatusListener
import auth2.AuthStatus
import popup2.PopupController

class JalsaVanAuthObserver : AuthStatusListener {
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        CompatHelper.logPlain("JalsaVanAuthStatusObserver", "onAuthStatusChanged ${authStatus.hasLogin}")
        ServiceRegistry.first(PopupController::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanManager")
            .dismiss()
    }
}
