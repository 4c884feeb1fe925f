package cache

import android.net.Uri
import app.hybrid.runtime.ContainerManager
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX

/** Finds the resource service that a page's container registered. */
object ResourceServiceHolder {
    /** None without a context, or when the context's container registered none. */
    @JvmStatic
    fun getResourceService(hybridContext: HybridContext?): IResourceServiceX? =
        hybridContext?.let { ContainerManager.instance.getService(it.containerId, IResourceServiceX::class.java) }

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
