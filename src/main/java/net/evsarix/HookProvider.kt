/*
 * A contract that supplies the API-processing hook and the monitor-processing hook, both typed
 * over HttpRequestInfo.
 */
package net.evsarix

import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.http.HttpRequestInfo

interface HookProvider {
    val apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>
    val monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>
}
