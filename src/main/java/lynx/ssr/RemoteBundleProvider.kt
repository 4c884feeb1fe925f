/*
 * Fetches a server-rendered bundle from the schema's SSR URL through SsrRequester and routes the
 * outcome to the caller's accept or reject callback, reporting REMOTE plus the URL as the source.
 */
package lynx.ssr

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import ssr.SsrRequester

class RemoteBundleProvider(private val debugContext: String? = null) : BundleProvider {
    override fun provide(
        context: Context,
        hybridContext: HybridContext,
        accept: (SsrBundle) -> Unit,
        reject: (Throwable) -> Unit,
    ): Pair<BundleSource, String> {
        val hybridParams =
            hybridContext.hybridParams

        val globalPropsAllowList = hybridParams?.schemaParams?.globalPropsAllowList
        val ssrUrl = hybridParams?.schemaParams?.ssrUrl
        val appendCommonParams = hybridParams?.schemaParams?.appendCommonParams ?: true

        // A missing URL is sent as an empty string. When no bundle arrives, reject gets the
        // request's error or a generic Throwable.
        SsrRequester.requestSsr(
            context,
            ssrUrl.orEmpty(),
            linkedMapOf(),
            globalPropsAllowList ,
            appendCommonParams,
            hybridContext,
            debugContext
        ) { bundle, error ->
            bundle?.let { accept(it) } ?: reject(
                error ?: Throwable("RemoteBundleProvider provideTemplate failed")
            )
        }
        // This pair is returned whatever the request's outcome.
        return BundleSource.REMOTE to "remote url: ${ssrUrl.orEmpty()}"
    }

    companion object {
    }
}
