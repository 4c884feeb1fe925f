/*
 * Picks where a server-rendered bundle comes from and returns a source tag with a reason text. The
 * local cache is tried only when there is both a cache key and an SSR URL. The key comes from the
 * schema params, or from the hybrid context when the schema has none. If either value is missing,
 * or the cache reports a miss, a new RemoteBundleProvider receives the same callbacks.
 */
package com.bytedance.lynx.hybrid.ssr.cache

import android.content.Context
import ca0.BundleSource
import ca0.TooltipBundle
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.ssr.ISSRBundleProvider
import com.bytedance.lynx.hybrid.ssr.RemoteBundleProvider
import da0.LocalBundleCache
import logging.Logger2

public class CachedRemoteBundleProvider : ISSRBundleProvider {
  override fun provideBundle(
    context: Context,
    hybridContext: HybridContext,
    accept: (bundle: TooltipBundle) -> Unit,
    reject: (t: Throwable) -> Unit
  ): Pair<BundleSource, String> {
    val param = hybridContext.hybridParams?.schemaParam
    var cacheKey = param?.dalsaTixKey
    if (cacheKey == null) {
      cacheKey = hybridContext.dalsaTixKey
    }
    val ssrUrl = param?.ssrUrl
    // Empty counts like null here, so an empty schema key goes straight to remote without trying
    // the context key.
    if (cacheKey.isNullOrEmpty() || ssrUrl.isNullOrEmpty()) {
      Logger2.log(TAG, "cacheKey or ssrUrl is empty, use remote bundle")
      RemoteBundleProvider().provideBundle(context, hybridContext, accept, reject)
      return Pair(BundleSource.CACHE_FALLBACK_REMOTE, "CacheKey or SSRUrl is empty")
    }
    // The callbacks are handed to the cache loader, and its boolean result decides whether remote
    // loading is also started.
    val localBundleReq = LocalBundleCache.loadFromCache(ssrUrl, cacheKey, accept, reject)
    if (localBundleReq) {
      Logger2.log(TAG, "hit cache $cacheKey, use local cache")
      // The reason text says "schema" when the key came from the schema params and "context"
      // otherwise.
      return Pair(BundleSource.CACHE, "Hit Cache, src: " + if (param?.dalsaTixKey != null) "schema" else "context")
    } else {
      RemoteBundleProvider().provideBundle(context, hybridContext, accept, reject)
      return Pair(BundleSource.CACHE_FALLBACK_REMOTE, "Not Hit Cache, Fallback")
    }
  }

  @Suppress("PrivatePropertyName") public companion object : Any() {
    private const val TAG: String = "CachedRemoteBundleProvider"
  }
}
