package com.bytedance.ies.dalnelio.base.runtime.depend

import app.locator2.ServiceLocator

/**
 * What the host gives the bridge kit for network calls: a Retrofit for a base URL, and its common
 * API params. Only createRetrofit must be supplied; the others default to no piper data and no
 * params.
 */
interface IHostNetworkDepend {
    fun usePiperData(contextProviderFactory: ServiceLocator?): Boolean = false

    fun getAPIParams(): Map<String, Any>? = null

    fun createRetrofit(baseUrl: String, isUseOkHttp: Boolean): XIRetrofit?
}
