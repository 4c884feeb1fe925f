package com.bytedance.forest.chain.fetchers

import android.net.Uri
import app.common.CommonParamsProvider
import app.registry.ServiceRegistry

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
}
