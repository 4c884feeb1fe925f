/*
 * Builds one prerendered container for a url and schema and caches it so a later page can reuse
 * it. The config is found by the url's cache key; if there is none, nothing happens and no
 * callback runs. The schema's list is trimmed first, then a view comes from the context's factory
 * for type 0 or from kitViewFactory for type 1, is stored at the front of the list and may be
 * rendered. SendMsgException dependencies get onConfig on failure and onView on success, and the
 * PreloadCallback gets onFail or onSuccess.
 */
package com.bytedance.lynx.hybrid.performance.preload

import android.content.MutableContextWrapper
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.param.HybridContext
import container.HybridContainer
import container.IHybridView
import listener.SendMsgException
import monitor.HybridEventUtils
import monitor.HybridLogger
import monitor.HybridPerfEvent
import monitor.LogLevel2
import monitor.LynxErrorReporter
import prerender.CacheKeyUtil
import prerender.KitPrerenderConfig
import prerender.PreloadCallback
import prerender.ResourceTask
import util.PairUtils
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

internal class PreloadTask(
    private val url: String,
    private val schema: String,
    private val context: HybridContext?,
    private val callback: PreloadCallback?,
    private val fromJsb: Boolean?
) : () -> Unit {
    override fun invoke() {
        preload()
    }

    private fun preload() {
        val preloadInfo = PreloadTool.cacheMap()[CacheKeyUtil.key(url)] ?: return

        // The list is created on first use; putting a new schema can evict the least recently used
        // schema's list once the cache is full.
        if (null == preloadInfo.cache.get(schema)) {
            preloadInfo.cache.put(schema, CopyOnWriteArrayList())
        }

        preloadInfo.cache.get(schema)?.let {
            // Type 0 is limited by listLimit; any other type is treated as KitPrerenderConfig and
            // limited by cacheLimit.
            if (preloadInfo.type == 0) {
                val size = it.size
                // With keepAliveWhenUsed a schema may hold only one container, so a second preload
                // fails before any view is made.
                if (preloadInfo.isKeepAliveWhenUsed && size > 0) {
                    HybridLogger.log(
                        "you set keepAliveWhenUsed to ${preloadInfo.isKeepAliveWhenUsed}, and list size is $size can not greater than 1",
                        LogLevel2.E,
                        "PreloadTool"
                    )
                    if (callback != null) {
                        callback.onFail(schema, url, context,
                            ResourceTask("you set keepAliveWhenUsed to ${preloadInfo.isKeepAliveWhenUsed}, and list size is $size can not greater than 1"))
                    }
                    // notify every listener in the dependency chain
                    var dependency = context?.getDependency(SendMsgException::class.java)
                    // Walks the chain through next() while each link is a SendMsgException,
                    // stopping at null or at a link of another type.
                    while (dependency != null) {
                        dependency.onConfig(preloadInfo)
                        dependency = dependency.next() as? SendMsgException
                    }
                    return
                }
                // Only one entry is dropped, from the end, which holds the oldest because new
                // containers go in at index 0; with listLimit 3 and size 3 it leaves 2, and the
                // new view brings it back to 3. The log shows the size after removal.
                if (size >= preloadInfo.listLimit) {
                    it.removeLast()?.let {
                        // The dropped container is released only when this flag is on; otherwise
                        // only its soft reference leaves the list.
                        if (PreloadTool.releaseOutOfDateCacheForPreload) {
                            it.get()?.release()
                        }
                    }
                    HybridLogger.log(
                        "current list size is ${it.size}, greater than limited size ${preloadInfo.listLimit}",
                        LogLevel2.W,
                        "PreloadTool"
                    )
                }
            } else {
                preloadInfo as KitPrerenderConfig
                val size = it.size
                if (size >= preloadInfo.cacheLimit) {
                    it.removeLast()?.let {
                        if (PreloadTool.releaseOutOfDateCacheForPreload) {
                            it.get()?.release()
                        }
                    }
                    HybridLogger.log(
                        "current list size is ${it.size}, greater than limited size ${preloadInfo.cacheLimit}",
                        LogLevel2.W,
                        "PreloadTool"
                    )
                }
            }
        }

        // Type 0 needs a context, because the !! throws on null; types other than 0 and 1 produce
        // no view and no callback.
        val view = if (preloadInfo.type == 0) {
            val d = context!!.performanceViewInvoke
            d.invoke(MutableContextWrapper(HybridEnvironment.getInstance().context))
        } else if (preloadInfo.type == 1) {
            preloadInfo as KitPrerenderConfig
            val kitViewInvoke = preloadInfo.kitViewFactory
            if (null != kitViewInvoke) {
                context?.let {
                    // These events bracket only the factory call and are recorded only when a
                    // context exists.
                    HybridEventUtils.recordEvents(
                        it,
                        HybridPerfEvent.CREATE_PRELOAD_VIEW_START
                    )
                }
                val v = kitViewInvoke.invoke(
                    MutableContextWrapper(HybridEnvironment.getInstance().context),
                    schema,
                    context
                )
                context?.let {
                    HybridEventUtils.recordEvents(
                        it,
                        HybridPerfEvent.CREATE_PRELOAD_VIEW_END
                    )
                }
                v
            } else {
                HybridLogger.log(
                    "preloadInfo of $url has not implementation kitViewFactory",
                    LogLevel2.D,
                    "PreloadTool"
                )
                callback?.onFail(
                    schema,
                    url,
                    context,
                    ResourceTask("preloadInfo of $url has not implementation kitViewFactory")
                )
                var dependency = context?.getDependency(SendMsgException::class.java)
                while (dependency != null) {
                    dependency.onConfig(preloadInfo)
                    dependency = dependency.next() as? SendMsgException
                }
                null
            }
        } else {
            null
        }

        // A created view must be a HybridContainer or this cast throws; a null view skips storing,
        // rendering and reporting.
        val container = view as HybridContainer?
        if (container != null) {
            with(container) {
                optimization = 2
                keepAlive = preloadInfo.isKeepAliveWhenUsed
                preloadInfo.cache.get(schema)?.add(0, SoftReference(this))
                this.injectParams(mapOf(PairUtils.pair("usePreload", "1")))
            }

            // With isDeferRender set, the container is only created and cached; otherwise it
            // renders now, or on a later main-looper turn when isImmediateAttach is off.
            if (!preloadInfo.isDeferRender) {
                //容器预加载，render可延迟处理
                if (preloadInfo.isImmediateAttach) {
                    //立即渲染
                    container.render()
                } else {
                    //延迟渲染
                    BPEAHandler(Looper.getMainLooper()).post(ShowPreloadedViewTask(container))
                }
            }

            var dependency = context?.getDependency(SendMsgException::class.java)
            while (dependency != null) {
                dependency.onView(preloadInfo, container)
                dependency = dependency.next() as? SendMsgException
            }

            // The source is jsb only when fromJsb is true; null counts as native.
            LynxErrorReporter.report(
                eventName = "container_prerender",
                category = "prerender",
                source = if (fromJsb == true) "jsb" else "native",
                schema = schema,
                url = url,
                cacheKey = CacheKeyUtil.key(url)
            )
        }

        // Without a view there is no onSuccess, so a type 1 config with no factory reports only
        // onFail.
        if (callback != null && view != null) {
            callback.onSuccess(schema, url, context, view as IHybridView)
        }
    }

    /**
     * Posted to the main looper, so render runs after the current message ends rather than inside
     * preload.
     */
    class ShowPreloadedViewTask(private val view: HybridContainer) : Runnable {
        override fun run() {
            view.render()
        }
    }
}
