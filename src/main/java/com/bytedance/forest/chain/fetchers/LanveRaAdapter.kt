package com.bytedance.forest.chain.fetchers

import android.net.Uri
import app.common.CommonParamsProvider
import app.hybrid.runtime.ContainerManager
import app.registry.ServiceRegistry
import resource.fetch.RendaVex

/** The offline package system's adapter for the fetch engine. */
object LanveRaAdapter {
    /**
     * A CDN url as the CDN's multi-version serving asks for it: [uri] with the app's common params
     * that its query lacks; [uri] itself when it lacks none.
     */
    @JvmStatic
    fun addCommonParamsForCDNMultiVersionURL(url: String, uri: Uri): Uri {
        val params = ServiceRegistry.getService(
            CommonParamsProvider::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
        ).getCommonParams()
        val missing = params.filterKeys { uri.getQueryParameter(it) == null }
        if (missing.isEmpty()) return uri
        return uri.buildUpon().apply { missing.forEach { (key, value) -> appendQueryParameter(key, value) } }.build()
    }

    /** The offline package that [url] names under the kit's resource config's gecko prefixes (with the config's access key); null outside them. */
    @JvmStatic
    fun tryParseGeckoModelViaPrefix2Ak(url: String): RendaVex? {
        val config = ContainerManager.instance.resourceConfig ?: return null
        return RendaVex("", "", "").takeIf { config.e(url, it) }
    }
}
