package app.bridge.handlers

import dalnelio.BridgeType
import app.depend.HostDependProvider
import app.methods.ContainerMethodBase
import app.model.ContainerResult
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.dalnelio.model.params.b_2

class ContainerIdHandler : ContainerMethodBase() {

    /**
     * A dependency registered on this method wins over the global provider.
     */
    private fun resolveHostDepend(): IHostFrameworkDepend? {
        getDependency(HostDependProvider::class.java)?.getDepend()?.let { 
            return it 
        }
        return HostDependProvider.getGlobalProvider()?.getDepend()
    }

    override fun execute(params: b_2, callback: ContainerMethodBase.ContainerCallback, type: BridgeType) {
        val containerId = resolveHostDepend()
            ?.getContainerID(serviceLocator)

        if (containerId != null) {
            val result = ContainerResult().apply {
                this.containerID = containerId
            }
            callback.onSuccess(result)
            return
        }
        
        // Reached when no depend is found or it returns a null ID; failure code is 0.
        callback.onFailure(0, "getContainerID not implemented in ContainerDepend")
    }
}
