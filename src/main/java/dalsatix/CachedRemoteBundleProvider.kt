/*
 * Supplies an SSR bundle to the caller's accept and reject callbacks. It uses DalsaTixManager's
 * cache when both a cache key and an SSR URL are present, and otherwise falls back to
 * RemoteBundleProvider. The returned pair only reports which path was taken and why.
 */
package dalsatix

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import app.compat.CompatHelper
import lynx.ssr.BundleProvider
import lynx.ssr.BundleSource
import lynx.ssr.RemoteBundleProvider
import lynx.ssr.SsrBundle

class CachedRemoteBundleProvider : BundleProvider {
    /**
     * The bundle itself reaches the caller only through accept or reject.
     */
    override fun provide(
            context: Context,
            hybridContext: HybridContext,
            accept: (ssrBundle: SsrBundle) -> Unit,
            reject: (error: Throwable) -> Unit,
    ): Pair<BundleSource, String> {
        val hybridParams = hybridContext.hybridParams?.schemaParams
        // A key from the schema params wins over the context's dalsaTixKey.
        val cacheKey = hybridParams?.dalsaTixKey ?: hybridContext.dalsaTixKey
        val ssrUrl = hybridParams?.ssrUrl

        //没有传入活体片复用的特征值，不进行数据缓存
        //没有传入实际URL，没法进行请求执行数据缓存，忽略CacheKey
        if (cacheKey.isNullOrEmpty() || ssrUrl.isNullOrEmpty()) {
            CompatHelper.logInfo(TAG, "cacheKey or ssrUrl is empty, use remote bundle")
            // Without both values no combined key can be built, so the manager is skipped
            // entirely.
            RemoteBundleProvider().provide(context, hybridContext, accept, reject)
            return Pair(BundleSource.CACHE_FALLBACK_REMOTE, "CacheKey or SSRUrl is empty")
        }
        //已缓存或者已发送请求，直接返回
        val ret = DalsaTixManager.getCachedBundle(
                ssrUrl,
                cacheKey,
                accept,
                reject
        )
        // 没有命中缓存的话,执行远程下载
        return if (ret) {
            CompatHelper.logInfo(TAG, "hit cache $cacheKey, use local cache")
            // The reason says "schema" only if the schema params held a non-null key. Because the
            // Elvis operator falls back only on null, that key was the one used.
            Pair(BundleSource.CACHE, "Hit Cache, src: ${if (hybridParams?.dalsaTixKey != null) "schema" else "context"}")
        } else {
            // getCachedBundle registers no callback when it returns false, so this remote call
            // alone will reach accept or reject.
            RemoteBundleProvider().provide(context, hybridContext, accept, reject)
            Pair(BundleSource.CACHE_FALLBACK_REMOTE, "Not Hit Cache, Fallback")
        }
    }

    companion object {
        private const val TAG = "CachedRemoteBundleProvider"
    }
}
