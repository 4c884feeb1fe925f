package cache

import app.hybrid.runtime.ContainerManager
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX

/** Finds the resource service that a page's container registered. */
object ResourceServiceHolder {
    /** None without a context, or when the context's container registered none. */
    @JvmStatic
    fun getResourceService(hybridContext: HybridContext?): IResourceServiceX? =
        hybridContext?.let { ContainerManager.instance.getService(it.containerId, IResourceServiceX::class.java) }
}
