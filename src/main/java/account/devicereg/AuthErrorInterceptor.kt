/*
 * Watches each response and, for a logged-in user, marks the stored account session invalid when
 * the response's BaseResponse code is 98001002; the response itself is passed back as received.
 */
package account.devicereg

import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor as RequestInterceptor
import app.registry.ServiceRegistry
import app.login2.AuthInfoManager
import com.bytedance.retrofit2.intercept.Interceptor

class AuthErrorInterceptor : RequestInterceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {

        val response = chain.proceed(chain.request())

        if (ServiceRegistry.first(
                AuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).isLoggedIn
        ) {
            (response?.a() as? BaseResponse<*>)?.run {
                if (code == 98001002) {
                    ServiceRegistry.first(
                        AuthInfoManager::class.java,
                        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
                    ).accountInfo.sessionInvalid = true
                }
            }
        }

        return response!!
    }
}
