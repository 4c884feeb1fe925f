/*
 * Supplies the common-params service and monitor as hooks, and each getter builds a new instance
 * on every access.
 */
package app.commonparams2

import app.config.ConfigModel
import app.http.RemoteConfigClient
import net.evsarix.HookProvider

class CommonParamsFactory : HookProvider {
    override val apiHook: RemoteConfigClient.Config<ConfigModel>
        get() = CommonParamsService()
    override val monitorHook: RemoteConfigClient.Monitor<ConfigModel>
        get() = CommonParamsMonitor()
}
