package hooks

import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.http.HttpRequestInfo
import net.evsarix.HookProvider

/**
 * The app's api and monitor hooks for the network layer; each read builds a new one, which
 * CachedHookProvider keeps.
 */
class DefaultHookProvider : HookProvider {
    override val apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>
        get() = object : NetworkParams.ApiProcessHook<HttpRequestInfo> {}

    override val monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>
        get() = object : NetworkParams.MonitorProcessHook<HttpRequestInfo> {}
}
