/*
 * Answers a bridge call with the current container ID, asking the host framework depend from the
 * page's runtime service first and the app-wide runtime instance second. A found ID goes back in a
 * ContainerResult through onSuccess, and anything else ends in onFailure with code 0.
 */
package app.bridge.handlers

import dalnelio.BridgeType
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import app.bridge.method.ContainerMethodBase
import bridgemodel.ContainerResult
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.dalnelio.model.params.b_2

class ContainerIdHandler : ContainerMethodBase() {

    /**
     * The page's runtime's framework depend wins over the app's.
     */
    private fun resolveHostDepend(): IHostFrameworkDepend? {
        getService(XBaseRuntime::class.java)?.getFrameworkDepend()?.let { 
            return it 
        }
        return XBaseRuntime.getINSTANCE()?.getFrameworkDepend()
    }

    override fun handle(params: b_2, callback: ContainerMethodBase.ContainerCallback, type: BridgeType) {
        // A null here covers two cases, no depend found or a depend that returns no ID, and both
        // lead to the failure below.
        val containerId = resolveHostDepend()
            ?.getContainerID(serviceLocator)

        if (containerId != null) {
            val result = ContainerResult().apply {
                this.containerID = containerId
            }
            callback.onSuccess(result)
            return
        }
        
        callback.onFailure(0, "getContainerID not implemented in ContainerDepend")
    }
}
