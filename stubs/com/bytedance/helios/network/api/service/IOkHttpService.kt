// Stand-in for the Helios network API's OkHttp service: the request service of OkHttp calls, which installs the monitor's interceptor on a client.
package com.bytedance.helios.network.api.service

interface IOkHttpService : INetworkApiService {
    /** The OkHttp call that the hooked invocation [invokeContext] runs. */
    fun getOkHttpCall(invokeContext: Any?): Any?

    /** Installs the monitor's interceptor on the OkHttp [client] built at [callSite]; returns it. */
    fun addInterceptor(client: Any?, callSite: String): Any?
}
