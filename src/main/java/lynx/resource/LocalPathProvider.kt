/*
 * Turns a Lynx resource request into a URL, preferring a copy already on the device. It runs
 * LynxResourceLoader.requestResource with local-only options and turns the file it finds into an
 * asset or file URL. Otherwise it returns the request's own URL from c(), adding CDN multi-version
 * parameters when ConfigCenter2 enables them.
 */
package lynx.resource

import android.net.Uri
import com.bytedance.forest.chain.fetchers.LanveRaAdapter
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import app.concurrent.ConfigCenter2
import java.io.File

public class LocalPathProvider(internal val hybridParam: HybridContext) : x41.a_2() {
    override fun c(request: v41.b_2?): String? {
        request?.d(v41.b_2.a_2.EXACTLY_SYNC)

        // resultPath is read as soon as requestResource returns, so only a path the callback set
        // before then is used; otherwise newPath is null and the fallback below runs.
        val newPath = run {
            var resultPath: String? = null

            LynxResourceLoader.requestResource<String>(hybridParam, request, null, RequestParams(
                LynxResourceLoader.resolveResourceType(request?.b() ?: v41.b_2.b_3.LynxResourceTypeTemplate)
            ).apply {
                source = "new_lynx_resource_interface"
                customParams["rl_container_uuid"] = hybridParam.containerId
                needLocalFile = true
                onlyLocal = true
                forceProcessChain = true
                checkGeckoFileAvailable = true
            }) {
                // Uses the File held by the data source when there is one, else the response's
                // filePath().
                val absolutePath = (it.dataSource()?.data as? File)?.absolutePath ?: it.filePath()
                resultPath = if (absolutePath != null) {
                    // Builtin resources, judged by loadedFrom() or else originalFrom(), and any
                    // path containing "offline" go to toAssetUrl; e.g. /x/offline/a.js goes to
                    // toAssetUrl, /x/cache/a.js to toFileUrl.
                    val resultRequestPath = if ((it.loadedFrom() ?: it.originalFrom()) == "builtin" ||
                        absolutePath.contains("offline")) {
                        LynxResourceLoader.toAssetUrl(absolutePath)
                    } else {
                        LynxResourceLoader.toFileUrl(absolutePath)
                    }
                    resultRequestPath
                } else {
                    null
                }
                // The callback yields null; the path reaches the caller only through resultPath.
                null
            }
            resultPath
        }
        // Not found locally: fall back to the request URL, optionally with CDN multi-version params.
        return newPath ?: request?.c()?.let { requestPath ->
            requestPath.run {
                if (!ConfigCenter2.isCdnMultiVersionEnabled()) {
                    return@run this
                }
                val originUri =
                    runCatching { Uri.parse(requestPath) }.getOrElse { return@run this }
                val finalUri =
                    LanveRaAdapter.addCommonParamsForCDNMultiVersionURL(requestPath, originUri)
                // This is an identity check: if the adapter returns the same Uri object, the
                // original string is returned without being rebuilt from the Uri.
                if (finalUri === originUri) {
                    this
                } else {
                    finalUri.toString()
                }
            }
        }
    }
}
