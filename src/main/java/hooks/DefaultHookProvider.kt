package hooks

import app.common.CommonParamsProvider
import app.registry.ServiceRegistry
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.http.HttpRequestInfo
import net.evsarix.HookProvider

/**
 * The app's api and monitor hooks for the network layer; each read builds a new one, which
 * CachedHookProvider keeps. The api hook adds the common params (ICommonParamsService) to each request's URL.
 */
class DefaultHookProvider : HookProvider {
    override val apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>
        get() = object : NetworkParams.ApiProcessHook<HttpRequestInfo> {
            override fun addCommonParams(url: String, isApi: Boolean): String = ServiceRegistry.first(
                CommonParamsProvider::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
            ).addCommonParams(url, isApi)
        }

    override val monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>
        get() = object : NetworkParams.MonitorProcessHook<HttpRequestInfo> {}
}
