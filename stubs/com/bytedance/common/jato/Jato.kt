// Stand-in for the Jato SDK's core entry: reads no cpuset here; a core-bind reset is recorded by JatoXL.
package com.bytedance.common.jato

object Jato {
    @Volatile
    var cpusetInfoPreloaded: Boolean = false
        private set

    @JvmStatic
    fun preloadCpusetInfo() {
        cpusetInfoPreloaded = true
    }

    @JvmStatic
    fun resetCoreBind() = JatoXL.resetCoreBind()
}
