/*
 * Holds mutable process-wide fields shared between steps of an authorization flow; clientId can
 * only be assigned from inside this object.
 */
package app.auth.session

import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.e_2

/**
 * Auth Session
 * 用于传递授权相关的变量
 */
internal object AuthSession {
    var pendingFlow: AuthFlow? = null
    var authService: e_2? = null
    var customTabsIntent: CustomTabsIntent? = null
    var infoCallback: PersonInfoCallback? = null
    var clientId: String? = null
        private set
    var redirectUri: String? = null
    var scope: String? = null
}
