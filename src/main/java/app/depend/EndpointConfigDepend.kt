/*
 * Exposes the app ID, secret and redirect URI from the app's auth config to the login module
 * through the AuthConfig interface.
 */
package app.depend

import app.login2.AuthConfig
import com.selralin.seller.AppConfigHolder

internal class EndpointConfigDepend : AuthConfig {
    /**
     * All three values are read once, when the object is built, so later changes to the app config
     * are not seen by this instance.
     */
    private val primaryKey = AppConfigHolder.appConfig.authConfig().appId()
    private val secondaryKey = AppConfigHolder.appConfig.authConfig().appSecret()
    private val tertiaryKey = AppConfigHolder.appConfig.authConfig().redirectUri()

    override fun getAppId(): String = this.primaryKey

    override fun getAppSecret(): String = this.secondaryKey

    override fun getRedirectUri(): String = this.tertiaryKey
}
