// Stand-in for the APM SDK's context: keeps the debug mode the debug tool sets, so it can be read back.
package com.bytedance.apm

object ApmContext {
    @Volatile
    private var debugMode = false

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }
}
