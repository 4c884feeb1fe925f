// Stand-in for the Helios network API's AppLog service: looks at a batch of analytics logs before it is sent.
package com.bytedance.helios.network.api.service

interface IAppLogService {
    /** Hands the send callback [callback] to the monitor; true when the batch must not be sent. */
    fun addInterceptor(callback: Any?): Boolean
}
