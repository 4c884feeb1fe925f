package app.verify3

import com.bytedance.i18n.magellan.infra.account_wrapper.init.AccountInitTask
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.intercept.Interceptor as CommonInterceptor
import interception.InnerInterceptor

/**
 * Interceptor wrapper that checks account initialization status.
 * Delegates to the actual inner interceptor only if account is ready.
 */
class AccountInterceptor : CommonInterceptor {

    private val innerInterceptor = InnerInterceptor()

    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        // Before the account is initialized, requests pass through unchanged; the inner
        // interceptor runs only after that.
        return if (!AccountInitTask.isInitialized()) {
            chain.proceed(chain.request())
        } else {
            innerInterceptor.intercept(chain)
        }
    }
}
