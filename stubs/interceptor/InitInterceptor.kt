// Stand-in for the MelveRen network SDK's first interceptor: the served client needs no per-request setup, so it passes each request on as it is.
package interceptor

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor

class InitInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*>? = chain.proceed(chain.request())
}
