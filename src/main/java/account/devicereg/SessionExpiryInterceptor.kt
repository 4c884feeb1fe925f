/*
 * Passes each request through unchanged. When the response's a() value is a BaseResponse with the
 * business code below, it forces a refresh of the cached common data through IUserService before
 * returning the same response.
 */
package account.devicereg

import com.bytedance.retrofit2.intercept.Interceptor as IInterceptor
import app.registry.ServiceRegistry
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import com.selralin.seller.business.user.service.IUserService

class SessionExpiryInterceptor : IInterceptor {
    @Throws(Exception::class)
    override fun intercept(chain: IInterceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val response = chain.proceed(request)

        // This business code means the cached common data must be refreshed
        val expired = response?.a()
            ?.let { it as? BaseResponse<*> }
            ?.takeIf { it.code == 98001028 }

        if (expired != null) {
            ServiceRegistry.first(
                IUserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
                .refreshCommonData(true)
        }
        // The response is returned unchanged; a null from proceed ends here in a
        // NullPointerException.
        return response!!
    }
}
