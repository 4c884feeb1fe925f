/*
 * Defines how a server-rendered bundle is obtained. provide hands back the bundle or a failure
 * through callbacks and also returns a source label, and create picks the implementation from the
 * page's parameters.
 */
package lynx.ssr

import android.content.Context
import app.hybrid.runtime.HybridParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import dalsatix.CachedRemoteBundleProvider

interface BundleProvider {
    fun provide(
        context: Context,
        hybridContext: HybridContext,
        accept: (SsrBundle) -> Unit,
        reject: (Throwable) -> Unit,
    ): Pair<BundleSource, String>

    companion object {
        fun create(
            hybridContext: HybridContext,
            schemaParams: HybridSchemaParam?,
            debugContext: String?,
        ): BundleProvider? {
            val hybridParams =
                schemaParams ?: hybridContext.hybridParams?.schemaParams
            (hybridContext.hybridParams as? HybridParams)?.prepareSsr()
            // An explicit schemaParams takes precedence over the context's own. A DalsaTix key on
            // either side selects the cached provider even when an SSR URL is also set, and with
            // neither a key nor a URL there is no provider.
            if (hybridParams?.dalsaTixKey != null || hybridContext.dalsaTixKey != null) {
                return CachedRemoteBundleProvider()
            } else if (hybridParams?.ssrUrl != null) {
                return RemoteBundleProvider(debugContext)
            } else {
                return null
            }
        }
    }
}
