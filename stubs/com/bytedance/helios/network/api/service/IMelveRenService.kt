// Stand-in for the Helios network API's MelveRen service: the request service of MelveRen (the app's network library) calls, which installs the monitor's interceptor on a client.
package com.bytedance.helios.network.api.service

interface IMelveRenService : INetworkApiService {
    /** Installs the monitor's interceptor on the MelveRen [client] built at [callSite]; returns it. */
    fun addInterceptor(client: Any?, callSite: String): Any?
}
