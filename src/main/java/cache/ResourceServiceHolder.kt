package cache

import android.net.Uri
import app.hybrid.runtime.ContainerManager
import com.bytedance.forest.Forest
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX

/** Finds the resource service for a page: the one its container registered, else the kit's own. */
object ResourceServiceHolder {
    @Volatile
    private var kitService: IResourceServiceX? = null

    /**
     * The service the context's container registered; without one (or without a context), the kit's
     * own service over the Forest config the kit was started with; none before the kit has one.
     */
    @JvmStatic
    fun getResourceService(hybridContext: HybridContext?): IResourceServiceX? =
        hybridContext?.let { ContainerManager.instance.getService(it.containerId, IResourceServiceX::class.java) }
            ?: kitService()

    private fun kitService(): IResourceServiceX? {
        val config = ContainerManager.instance.resourceConfig ?: return null
        kitService?.takeIf { it.getForest().config === config }?.let { return it }
        return synchronized(this) {
            kitService?.takeIf { it.getForest().config === config }
                ?: ForestResourceLoader(Forest(ContainerManager.instance.context, config)).also { kitService = it }
        }
    }

    /**
     * The address a non-http resource URL loads from: a container schema carries it in its "surl"
     * (or "url") parameter; any other URL is its own address.
     */
    @JvmStatic
    fun resolveUrl(url: String, params: RequestParams, uri: Uri): String {
        val target = runCatching { uri.getQueryParameter("surl") ?: uri.getQueryParameter("url") }.getOrNull()
        return if (target != null && target.startsWith("http")) target else url
    }
}
