/*
 * Wraps another HookProvider so that each hook is served from HookCache, keyed by the hook
 * interface's class. The wrapped provider is asked for a hook only when the cache has no entry for
 * it.
 */
package net.evsarix

import app.common.HookCache
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ttnet.http.HttpRequestInfo

class CachedHookProvider(
    private val provider: HookProvider
) : HookProvider {

    @Suppress("UNCHECKED_CAST")
    override val apiHook: NetworkParams.ApiProcessHook<HttpRequestInfo>
        get() {
            // The elvis right side runs only when find returns null, so provider.apiHook is read
            // only on a miss. The cast is unchecked because the cache key is the raw class.
            return (HookCache.find(NetworkParams.ApiProcessHook::class.java)
                ?: HookCache.create(NetworkParams.ApiProcessHook::class.java, provider.apiHook)) as NetworkParams.ApiProcessHook<HttpRequestInfo>
        }

    @Suppress("UNCHECKED_CAST")
    override val monitorHook: NetworkParams.MonitorProcessHook<HttpRequestInfo>
        get() {
            // This follows the same find-or-create path as apiHook, keyed by the
            // MonitorProcessHook class.
            return (HookCache.find(NetworkParams.MonitorProcessHook::class.java)
                ?: HookCache.create(NetworkParams.MonitorProcessHook::class.java, provider.monitorHook)) as NetworkParams.MonitorProcessHook<HttpRequestInfo>
        }
}
