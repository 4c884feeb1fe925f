/*
 * Decides whether server rendering may be used for a page. getSsrDisableReason rejects missing,
 * zero or out-of-range modes, then treats the mode as bit flags. Bit 1 disallows rendering when a
 * local package exists for the page URL, checked by geckoExists, and bit 4 disallows it unless
 * hasCache finds a cached bundle for the SSR URL and DalsaTix key.
 */
package lynx.ssr

import app.compat.CompatHelper
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import resource.fetch.ResourceResponse
import cache.ContainerUrlParser
import cache.ResourceServiceHolder
import dalsatix.DalsaTixManager

object SsrModeParser {
    /**
     * A null or empty URL, an unresolvable URL, a missing resource service or an unsuccessful
     * local-only fetch all count as absent.
     */
    private fun geckoExists(cdnUrl: String?, hybridContext: HybridContext): Boolean {
        if (cdnUrl.isNullOrEmpty()) {
            return false
        }

        val config = ContainerUrlParser.resolveUrl(cdnUrl, hybridContext, true) ?: return false

        val params = RequestParams()

        params.onlyLocal = true
        params.channel = config.channel
        params.bundle = config.bundle
        params.accessKey = config.accessKey
        params.loadToMemory = false

        val resourceService = ResourceServiceHolder.getResourceService(hybridContext)
        val response: ResourceResponse? = resourceService?.getForest()?.fetchSync("", params)
        return response?.isSuccessful ?: false
    }

    /**
     * Returns null when server rendering is allowed and a short reason string otherwise. For
     * example, mode 5 runs both checks, mode 2 runs neither and returns null, and mode 8 returns
     * "Unknown Mode.".
     */
    fun getSsrDisableReason(
        hybridContext: HybridContext,
        hybridParams: HybridSchemaParam?,
    ): String? {
        val ssrMode: Int? = hybridParams?.ssrMode
        val dalsaTixKey: String? = hybridParams?.dalsaTixKey
        val ssrUrl: String? = hybridParams?.ssrUrl

        if (ssrUrl.isNullOrEmpty()) {
            PreRequester.create()
        }

        val cdnUrl: String? =
            ResourceServiceHolder.prepareUrl(hybridContext.url, RequestParams())


        if (ssrMode != null && ssrMode == 2) {
            CompatHelper.logInfo(
                "SSRModeParser",
                "[canUseLynxSSR]SSR mode is 2, force enable, use lynx ssr."
            )

        }

        if (ssrMode == null) {
            CompatHelper.logInfo("SSRModeParser", "[canUseLynxSSR]SSR mode is null, return false.")
            return "SSR mode is null"
        } else if (ssrMode == 0) {
            CompatHelper.logInfo("SSRModeParser", "[canUseLynxSSR]SSR mode is 0, return false.")
            return "SSR mode is 0"
        } else if (ssrMode >= 8) {
            CompatHelper.logInfo(
                "SSRModeParser",
                "[canUseLynxSSR]SSR mode is invalid, return false"
            )
            return "Unknown Mode."
        } else {
            // The flag checks run in order, and the first failing one supplies the reason.
            if ((ssrMode and 1) == 1) {
                if (geckoExists(cdnUrl, hybridContext)) {
                    CompatHelper.logInfo(
                        "SSRModeParser",
                        "[canUseLynxSSR]SSR flag contains MODE_GECKO_EXIST, but gecko exists, return false"
                    )
                    return "Gecko Exists"
                }
            }

            if ((ssrMode and 4) == 4) {
                if (!hasCache(ssrUrl, dalsaTixKey)) {
                    CompatHelper.logInfo(
                        "SSRModeParser",
                        "[canUseSSR]SSR flag contains MODE_CACHE_EXIST, but cache not exists, return false."
                    )
                    return "Cache Exists"
                }
            }

            return null
        }
    }

    /**
     * Both a non-empty URL and a non-null key are needed before DalsaTixManager is asked;
     * otherwise this reports no cache.
     */
    fun hasCache(ssrUrl: String?, dalsaTixKey: String?): Boolean {
        if (ssrUrl.isNullOrEmpty()) {
            CompatHelper.logInfo(
                "SSRModeParser",
                "ssrUrl is empty, use remote bundle"
            )
            return false
        }
        if (dalsaTixKey == null) {
            return false
        }
        return DalsaTixManager.hasCachedBundle(ssrUrl, dalsaTixKey)
    }


}
