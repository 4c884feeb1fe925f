// Stand-in for the Jato runtime-tuning SDK: its tunings act on the VM, the GC and the device's cores, out of reach here; it keeps its config and records each tuning asked for.
package com.bytedance.common.jato

import android.content.Context

object JatoXL {
    @Volatile
    var config: JatoXLConfig? = null
        private set

    private val requested = mutableListOf<String>()

    @JvmStatic
    fun init(config: JatoXLConfig) {
        this.config = config
        config.logger?.b("jato init")
    }

    @JvmStatic
    fun isInited(): Boolean = config != null

    /** The tunings asked for since start, in order. */
    @JvmStatic
    fun requested(): List<String> = synchronized(requested) { requested.toList() }

    private fun request(tuning: String) {
        synchronized(requested) { requested.add(tuning) }
        config?.logger?.b(tuning)
    }

    @JvmStatic
    fun logCutStart() = request("logCutStart")

    @JvmStatic
    fun disableClassVerify() = request("disableClassVerify")

    @JvmStatic
    fun requestBlockGc(millis: Long) = request("requestBlockGc:$millis")

    @JvmStatic
    fun initScheduler(mode: Int) = request("initScheduler:$mode")

    @JvmStatic
    fun shrinkVM() = request("shrinkVM")

    @JvmStatic
    fun boostRenderThread(context: Context, priority: Int) = request("boostRenderThread:$priority")

    @JvmStatic
    fun fetchRenderThreadTid(context: Context) = request("fetchRenderThreadTid")

    @JvmStatic
    fun resetRenderThread() = request("resetRenderThread")

    @JvmStatic
    fun tryCpuBoost(millis: Long) = request("tryCpuBoost:$millis")

    @JvmStatic
    fun bindBigCore() = request("bindBigCore")

    @JvmStatic
    fun resetCoreBind() = request("resetCoreBind")
}
