// Stand-in for the MelveRen network SDK's last interceptor: the served client sends the request, so it passes each request on as it is.
package baseinterceptor

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor

class BaseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*>? = chain.proceed(chain.request())
}
