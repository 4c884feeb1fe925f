// Stand-in for the sign-in SDK's start (sign-in is not rebuilt here): hands the token manager the host service the SDK would, with no sign-in server behind it.
package kn0

import android.content.Context
import app.login2.AuthInfoManager
import app.registry.ServiceRegistry
import com.bytedance.android.sdk.ticketguard.INetwork
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.ss.android.token.ApiFactory
import com.ss.android.token.TokenManager
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object AppLogInitializer {
    @JvmStatic
    fun init(context: Context) {
        TokenManager.setTokenService(HostService(context.applicationContext))
    }

    private class HostService(private val context: Context) : ApiFactory {
        private val cookies = ConcurrentHashMap<String, String>()

        /** No sign-in server here: every request fails. */
        override fun request(
            url: String,
            params: Map<String, String>?,
            postParams: Map<String, String>?,
            lastRetry: Boolean,
            callback: ApiFactory.Callback
        ) {
            callback.onFailure(ApiFactory.Response())
        }

        override fun putCookie(name: String, value: String) {
            cookies[name] = value
        }

        override fun getApplicationContext(): Context = context

        override fun getHostName(): String = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getLoginDomain()

        override fun getConfig(): JSONObject? = null

        override fun getNetwork(): INetwork? = null

        override fun isLoggedIn(): Boolean = ServiceRegistry.firstOrNull(
            AuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
        )?.isLoggedIn ?: false

        override fun onEvent(tag: String, params: JSONObject?) {
        }
    }
}
