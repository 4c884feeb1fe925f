/*
 * Holds a host permission dependency plus one process-wide instance. Callers build it with create,
 * attach the dependency with withHostPermissionDepend, then call register. Only the first manager
 * registered is kept and later ones are ignored; getInstance returns null until one registers.
 */
package app.permission

import com.bytedance.sdk.dalnelio.runtime.depend.IHostPermissionDepend

class HostPermissionManager private constructor() {
    private var hostPermissionDepend: IHostPermissionDepend? = null

    companion object {
        private var instance: HostPermissionManager? = null

        fun create(): HostPermissionManager {
            return HostPermissionManager()
        }

        fun getInstance(): HostPermissionManager? {
            return instance
        }
    }

    fun withHostPermissionDepend(hostPermissionDepend: IHostPermissionDepend): HostPermissionManager {
        this.hostPermissionDepend = hostPermissionDepend
        return this
    }

    @Synchronized
    fun register() {
        if (instance == null) {
            instance = this
        }
    }

    fun getHostPermissionDepend(): IHostPermissionDepend? {
        return hostPermissionDepend
    }
}
