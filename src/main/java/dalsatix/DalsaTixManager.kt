/*
 * Keeps process-wide maps keyed by the trimmed SSR URL joined to a cache key. One map holds
 * callbacks waiting on an in-flight request and the other holds finished bundles. getCachedBundle
 * checks the waiting map first and queues the caller there; otherwise it serves a copy from the
 * finished map. A main-looper handler drops both entries for a key when it gets message 1000001
 * carrying that key.
 */
package dalsatix

import android.os.Looper
import android.os.Message
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import app.compat.CompatHelper
import lynx.ssr.SsrBundle

/**
* 缓存链接 url 的请求结果
*/
object DalsaTixManager {
    private const val TAG = "DalsaTixManager"
    //ssrUrl+cacheKey -> 结果回调列表
    private val pendingRequests: MutableMap<String, MutableList<(SsrBundle?, Throwable?) -> Unit>> = mutableMapOf()
    /**
     * Entries here are never handed out directly; getCachedBundle passes out copyBundle results
     * instead.
     */
    private val cachedResults: MutableMap<String, SsrBundle> = mutableMapOf()

    private val bundleHandler = object : BPEATransmitHandler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // 超时后清除对应的等待请求和缓存结果
                1000001 -> {
                    // msg.obj, once unwrapped, must be a String combined key built by
                    // generateCacheKey; any other type fails this cast.
                    val cacheKey = HandlerHook.getMessageObj(msg.obj) as String
                    if (pendingRequests.containsKey(cacheKey)) {
                        CompatHelper.logInfo(TAG, "clear timeout pendingRequest $cacheKey")
                        pendingRequests.remove(cacheKey)
                    }
                    if (cachedResults.containsKey(cacheKey)) {
                        CompatHelper.logInfo(TAG, "clear timeout cachedResult $cacheKey")
                        cachedResults.remove(cacheKey)
                    }
                }
                else -> {}
            }

        }
    }
    /**
     * Only initData is deep-cloned; originUrl, ssrMeta, renderResult, globalProps and debugContext
     * are passed through as they are.
     */
    fun SsrBundle.copyBundle(): SsrBundle {
        return SsrBundle(
                originUrl,
                ssrMeta,
                renderResult,
                initData.deepClone(),
                globalProps,
                debugContext
        )
    }

    /**
     * For example, ssrUrl " page " with cacheKey "k1" gives "page_k1"; only the URL is trimmed,
     * not the cache key.
     */
    fun generateCacheKey(ssrUrl: String, cacheKey: String): String {
        return "${ssrUrl.trim()}_$cacheKey"
    }

    /**
     * Provide a cached SsrBundle by dalsaTixKey if exists
     * @param ssrUrl 请求链接
     * @param cacheKey 缓存键值
     * @param accept SsrBundle完成回调
     * @param reject 报错回调
     * @return 是否命中缓存或等待中的请求
     */
    fun getCachedBundle(
            ssrUrl: String,
            cacheKey: String,
            accept: (ssrBundle: SsrBundle) -> Unit,
            reject: (error: Throwable) -> Unit
    ): Boolean {

        val generateCacheKey = DalsaTixManager.generateCacheKey(ssrUrl, cacheKey)
        CompatHelper.logInfo(TAG, "getCachedBundle, generateCacheKey $generateCacheKey, pendingRequest ${pendingRequests.size}, cachedResult ${cachedResults.size}")
        //首先判断是否有进行中的请求
        if (pendingRequests.containsKey(generateCacheKey)) {
            CompatHelper.logInfo(TAG, "hit cache $cacheKey, use remote cache")
            //true表示已经传入结果回调，等待资源下载结果
            pendingRequests.get(generateCacheKey)?.add { bundle: SsrBundle?, throwable: Throwable? ->

                val res = bundle?.let {
                    accept(it)
                }
                if (res == null) {
                    reject(throwable ?: Throwable("getCachedBundle failed"))
                }
            } ?: return false
            return true
        }
        //判断是否已缓存
        if (cachedResults.containsKey(generateCacheKey)) {
            CompatHelper.logInfo(TAG, "hit cache $cacheKey, use local cache")
            //真有，直接条用回调，不需要设置参数
            cachedResults.get(generateCacheKey)?.let {
                val ssrBundle = it.copyBundle()
                accept(ssrBundle)
            }
            return true
        }
        return false
    }

    /**
     * 是否有缓存活体片
     * @param cacheKey 缓存键值
     */
    fun hasCachedBundle(
            ssrUrl: String,
            cacheKey: String
    ): Boolean {

        // Treats a finished bundle or an in-flight request as cached, the same cases in which
        // getCachedBundle returns true, but registers nothing.
        val key = DalsaTixManager.generateCacheKey(ssrUrl, cacheKey)
        if (cachedResults.containsKey(key)) {
            return true
        }
        if (pendingRequests.containsKey(key)) {
            return true
        }
        return false
    }

}
