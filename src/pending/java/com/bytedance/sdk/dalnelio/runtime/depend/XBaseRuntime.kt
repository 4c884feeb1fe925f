/*
 * Holds a host permission dependency for a runtime built with create(); registerInstance publishes
 * a runtime as INSTANCE, which stays null until one registers.
 */
package com.bytedance.sdk.dalnelio.runtime.depend

class XBaseRuntime private constructor() {

    private var hostPermissionDepend: IHostPermissionDepend? = null

    // Only the first runtime that registers becomes the shared instance.
    @Synchronized
    fun registerInstance() {
        if (Companion.instance == null) {
            Companion.instance = this
        }
    }

    fun getHostPermissionDepend() = hostPermissionDepend

    /**
     * Returns this so the dependency can be set in a chain right after create().
     */
    fun withHostPermissionDepend(hostPermissionDepend: IHostPermissionDepend): XBaseRuntime {
        this.hostPermissionDepend = hostPermissionDepend
        return this
    }

    companion object {
        private var instance: XBaseRuntime? = null

        fun create(): XBaseRuntime {
            return XBaseRuntime()
        }

        val INSTANCE: XBaseRuntime?
            get() = instance
    }
}
