/*
 * Creates network clients for the bridge. createRetrofit asks ApiClientFactory for a client bound
 * to the base URL and wraps it, so the runtime sees only XIRetrofit; the other hooks keep
 * interface defaults.
 */
package app.dalnelio.host

import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.XIRetrofit
import com.bytedance.retrofit2.Retrofit
import app.locator2.ServiceLocator
import network2.ApiClientFactory

class HostNetworkDepend : IHostNetworkDepend {

    override fun usePiperData(contextProviderFactory: ServiceLocator?): Boolean {
        return super.usePiperData(contextProviderFactory)
    }

    override fun getAPIParams(): Map<String, Any>? {
        return super.getAPIParams()
    }

    override fun createRetrofit(baseUrl: String, isUseOkHttp: Boolean): XIRetrofit? {
        val retrofit = ApiClientFactory.createRetrofit(baseUrl)
        // If the factory returns null, the runtime gets null and no adapter is made.
        return retrofit?.let { RetrofitAdapter(it) }
    }

    /**
     * Adapter dari com.bytedance.retrofit2.Retrofit -> XIRetrofit.
     */
    private class RetrofitAdapter(
        private val retrofit: Retrofit
    ) : XIRetrofit {
        override fun <T> create(service: Class<T>): T {
            // Service interfaces are created by the wrapped Retrofit instance itself.
            return retrofit.create(service)
        }
    }
}
