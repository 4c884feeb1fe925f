/*
 * Claims only an ArrayIndexOutOfBoundsException whose stack contains
 * android.app.ActivityThread.handleTrimMemory and returns false for anything else.
 */
package com.bytedance.i18n.magellan.infra.stability.godzillaplugin

import plugin.BasePlugin

/**
 * 修复ArrayIndexOutOfBoundsException crash
 */
class TrimMemoryExceptionPlugin : BasePlugin() {

    override fun start() {
        super.start()
    }

    override fun handleException(t: Thread, e: Throwable): Boolean {
        return isTrimMemoryCrash(t, e)
    }

    override fun getPluginName(): String = TAG

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * The matching frame may sit anywhere in the stack, not just at the top, and the thread
     * argument is not read.
     */
    private fun isTrimMemoryCrash(thread: Thread?, throwable: Throwable): Boolean {
        if (throwable is ArrayIndexOutOfBoundsException) {
            throwable.stackTrace.iterator().forEach { stack ->
                if (stack != null) {
                    if ("android.app.ActivityThread" == stack.className) {
                        if ("handleTrimMemory" == stack.methodName) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "TrimMemoryExceptionPlugin"
    }
}
