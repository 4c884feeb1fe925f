package engine

import com.bytedance.lynx.hybrid.param.HybridContext

/** Runs a page's Lynx engine work (its render) in turn, and keeps how long each page's work waited (ms). */
object EngineScheduler {
    private val waitTimes = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** Whether the page's template loads through the standard resource loader (not the page's own). */
    fun shouldUseStandardLoader(hybridContext: HybridContext): Boolean = hybridContext.useForest()

    fun post(hybridContext: HybridContext, work: () -> Unit) {
        work()
    }

    fun reportWaitTime(hybridContext: HybridContext, waitMillis: Long) {
        waitTimes[hybridContext.containerId] = waitMillis
    }

    fun getWaitTime(containerId: String): Long? = waitTimes[containerId]
}
