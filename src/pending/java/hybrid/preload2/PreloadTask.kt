package hybrid.preload2

import android.content.MutableContextWrapper
import android.os.Looper
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LogLevel
import logging.Logger2
import app.concurrent.markLifecycleEvents
import app.hybrid.kit.KitActivityGate
import app.hybrid.kit.LoadState
import app.hybrid.runtime.ContainerManager
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.lynx.hybrid.param.HybridContext
import dependency.PreloadDependency
import hybrid.preload.HybridPreloadUtils
import hybrid.preload.PreloadConfig
import hybrid.preload.PreloadError
import hybrid.preload.PreloadListener
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds one preloaded view for a schema and pushes it to the front of that schema's cache list;
 * runs as a plain function so it can be scheduled anywhere.
 */
internal class PreloadTask(
    private val bizName: String,
    private val schema: String,
    private val hybridContext: HybridContext?,
    private val listener: PreloadListener?,
    private val jsbEnabled: Boolean?,
) : () -> Unit {
    override fun invoke() {
        // Configs are keyed by the normalized biz name; with no config nothing is created and the
        // listener is not called.
        val cacheConfig = ApiFactory.preloadConfigs[HybridPreloadUtils.normalizeBiz(bizName)] ?: return
        if (cacheConfig.cache[schema] == null) {
            // Creates the per-schema list lazily so the pool checks below always see a list.
            cacheConfig.cache[schema] = CopyOnWriteArrayList()
        }
        val list = cacheConfig.cache[schema]
        //4. 做些校验，比如列表满了的时候，预创建的view个数是否太多?
        if (list != null) {
            if (cacheConfig.type == 0) {
                // With reuse enabled a type 0 pool holds at most one view, so a second preload is
                // reported as a failure and stops here.
                if (cacheConfig.reuseEnabled && list.size > 0) {
                    // 强制限制缓存容量为1
                    Logger2.log(
                        "you set keepAliveWhenUsed to ${cacheConfig.reuseEnabled}, and list size is ${list.size} can not greater than 1",
                        LogLevel.E,
                        "PreloadTool"
                    )
                    listener?.onHybridPreloadError(
                        schema,
                        bizName,
                        hybridContext,
                        PreloadError("you set keepAliveWhenUsed to ${cacheConfig.reuseEnabled}, and list size is ${list.size} can not greater than 1")
                    )
                    // Every dependency in the chain is told about the failure, not just the first.
                    var dependency = hybridContext?.getDependency(PreloadDependency::class.java)
                    while (dependency != null) {
                        dependency.onPreloadFailed(cacheConfig)
                        dependency = dependency.next() as? PreloadDependency
                    }
                    return
                }
                val poolSize = cacheConfig.poolSize
                // New views go in at index 0, so removing the last entry evicts the oldest; e.g.
                // poolSize 2 with two cached drops the older before adding.
                if (list.size >= poolSize) {
                    list.removeLast()?.let {
                        // The evicted view is released only when the factory says so, and only if
                        // its soft reference still holds it.
                        if (ApiFactory.shouldReleaseOnEvict()) {
                            (it.get() as? LoadState)?.release()
                        }
                    }
                    Logger2.log(
                        "current list size is ${list.size}, greater than limited size $poolSize",
                        LogLevel.W,
                        "PreloadTool"
                    )
                }
            } else {
                // Any non-zero type is assumed to be a PreloadConfig; another config class would
                // fail this cast.
                val configSelf = cacheConfig as PreloadConfig
                val poolSize = configSelf.poolLimit
                if (list.size >= poolSize) {
                    list.removeLast()?.let {
                        if (ApiFactory.shouldReleaseOnEvict()) {
                            (it.get() as? LoadState)?.release()
                        }
                    }
                    Logger2.log(
                        "current list size is ${list.size}, greater than limited size $poolSize",
                        LogLevel.W,
                        "PreloadTool"
                    )
                }
            }
        }
        //5. 初始化View, 如果是WebView可以申请Context了，再Load
        // type 0 由 performanceViewInvoke 创建，type 1 由 viewFactory 创建
        var preloadView: Any? = null
        when (cacheConfig.type) {
            0 -> {
                // Type 0 requires a non-null context and fails before any view exists if it is
                // missing; the wrapper lets the view's context be swapped later.
                preloadView = hybridContext!!.performanceViewInvoke.invoke(MutableContextWrapper(ContainerManager.instanceLazy.context))
            }
            1 -> {
                //原生View的情况，也用创建Context的方式
                val configSelf = cacheConfig as PreloadConfig
                val kitViewFactory = configSelf.viewFactory
                if (kitViewFactory != null) {
                    hybridContext?.let {
                        it.markLifecycleEvents(arrayOf(LifecycleEvent.CREATE_PRELOAD_VIEW_START))
                    }
                    // Start and end lifecycle marks bracket only the factory call, so their gap
                    // measures view creation alone.
                    preloadView = kitViewFactory.create(MutableContextWrapper(ContainerManager.instanceLazy.context), schema, hybridContext)
                    hybridContext?.let {
                        it.markLifecycleEvents(arrayOf(LifecycleEvent.CREATE_PRELOAD_VIEW_END))
                    }
                } else {
                    Logger2.log(
                        "preloadInfo of $bizName has not implementation kitViewFactory",
                        LogLevel.D,
                        "PreloadTool"
                    )
                    listener?.onHybridPreloadError(
                        schema,
                        bizName,
                        hybridContext,
                        PreloadError("preloadInfo of $bizName has not implementation kitViewFactory")
                    )
                    var dependency = hybridContext?.getDependency(PreloadDependency::class.java)
                    while (dependency != null) {
                        dependency.onPreloadFailed(cacheConfig)
                        dependency = dependency.next() as? PreloadDependency
                    }
                    // A missing factory leaves no view, so nothing is cached and the final ready
                    // callback gets null.
                    preloadView = null
                }
            }
        }
        val preLoadLoadState = preloadView as LoadState?

        if (preLoadLoadState != null) {
            //6. 与KeepAlive相关的配置，在PreLoad初始化时通知给外部View
            preLoadLoadState.setOptimization(2)
            // Keep-alive is pushed into the view now so it knows about reuse before any load.
            preLoadLoadState.setKeepAlive(cacheConfig.reuseEnabled)

            // Held softly so the cache never pins a view the system wants to reclaim.
            cacheConfig.cache[schema]?.add(0, SoftReference(preLoadLoadState))

            //7. Preload的View，需要一个判断
            preLoadLoadState.addParams(mapOf("usePreload" to "1"))
            // With fallback enabled the view is only cached and never loaded here.
            if (!cacheConfig.fallbackEnabled) {
                //8. 对于某些配置，可以在预创建的时候就加载对应的模板
                if (cacheConfig.ready) {
                    // A ready config loads on the current thread; otherwise the load is posted to
                    // the main looper.
                    preLoadLoadState.load()
                } else {
                    //9. 在UI线程Load
                    BPEATransmitHandler(Looper.getMainLooper()).post(PreloadMainTask(preLoadLoadState))
                }
            }
            //10. 通知各依赖预创建完成
            var dependency = hybridContext?.getDependency(PreloadDependency::class.java)
            while (dependency != null) {
                dependency.onPreloadSuccess(cacheConfig, preLoadLoadState)
                dependency = dependency.next() as? PreloadDependency
            }

            // A null jsbEnabled counts as native in the report.
            val jsMode = if (jsbEnabled == true) "jsb" else "native"
            EventReporter.report(
                eventName = "container_prerender",
                reportSource = "prerender",
                type = jsMode,
                url = schema,
                business = bizName,
                nameSpace = HybridPreloadUtils.normalizeBiz(bizName)
            )
        }

        //11. 所有流程结束，通知预创建结果
        listener?.onPreloadViewReady(schema, bizName, hybridContext, preloadView as KitActivityGate?)
    }
}
