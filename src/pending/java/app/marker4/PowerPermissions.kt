/*
 * Entry point for permission requests: each PowerPermissions instance passes withPermissions,
 * request and addInterceptor on to a PermissionRequestImpl built for an activity and an optional
 * cert. The companion keeps process-wide global and local interceptor lists, filled once from an
 * IGetInterceptor service on first creation. Each factory call then wraps every global interceptor
 * in an InterceptorAdapter and attaches it to the new request.
 */
package app.marker4

import android.app.Activity
import app.interceptor.InterceptorAdapter
import app.registry.ServiceLocator
import com.bytedance.bpea.basics.Cert
import com.bytedance.ies.powerpermissions.IGetInterceptor
import java.util.LinkedList

class PowerPermissions : PermissionRequest {
    private val mPermissionRequest: PermissionRequestImpl

    /**
     * Private, so instances come only from createPowerPermissions, which attaches the global
     * interceptors.
     */
    private constructor(activity: Activity, cert: Cert?) {
        this.mPermissionRequest = PermissionRequestImpl.Factory.create(activity, cert)
    }

    override fun withPermissions(vararg list: String): PermissionRequest {
        return this.mPermissionRequest.withPermissions(*list)
    }

    override fun request(permissionResultCallback: PermissionResultCallback) {
        this.mPermissionRequest.request(permissionResultCallback)
    }

    fun addInterceptor(mgr: PermissionInterceptor): PermissionRequest {
        return this.mPermissionRequest.addInterceptor(mgr)
    }

    companion object {
        /**
         * Shared by every request in the process; LinkedList keeps interceptors in registration
         * order, which is the order they are attached to each request.
         */
        private val globalInterceptors = LinkedList<PermissionInterceptor>()
        private val localInterceptors = LinkedList<PermissionInterceptor>()

        // 初始化标志
        private var initialized = false

        fun addGlobalInterceptor(globalInterceptors: PermissionInterceptor) {
            PowerPermissions.globalInterceptors.add(globalInterceptors)
        }

        fun addLocalInterceptor(interceptorAdapter: PermissionInterceptor) {
            getLocalInterceptors().add(interceptorAdapter)
        }

        fun getLocalInterceptors(): LinkedList<PermissionInterceptor> {
            return localInterceptors
        }

        /**
         * Double-checked: the flag is tested again inside the lock so concurrent first callers
         * register the service's interceptors once. The flag is set even when the service or its
         * lists are null, so a missing service is not looked up again.
         */
        fun ensureInitialized() {
            if (!initialized) {
                synchronized(this@Companion) {
                    if (!initialized) {
                        val iGetInterceptor = ServiceLocator.getInstance()
                            .getService(IGetInterceptor::class.java)
                        if (iGetInterceptor != null) {
                            val globals = iGetInterceptor.b()
                            if (globals != null) {
                                for (interceptor in globals) {
                                    addGlobalInterceptor(interceptor)
                                }
                            }
                            val locals = iGetInterceptor.a()
                            if (locals != null) {
                                for (interceptor in locals) {
                                    addLocalInterceptor(interceptor)
                                }
                            }
                        }
                        initialized = true
                    }
                }
            }
        }

        fun createPowerPermissions(activity: Activity): PermissionRequest {
            ensureInitialized() // 确保初始化
            // A null cert goes to the delegate; the overload below is the same apart from passing
            // the caller's cert.
            val permissions = PowerPermissions(activity, null)
            for (interceptor in globalInterceptors) {
                permissions.addInterceptor(InterceptorAdapter(interceptor))
            }
            return permissions
        }

        fun createPowerPermissions(activity: Activity, cert: Cert): PermissionRequest {
            ensureInitialized() // 确保初始化
            val permissions = PowerPermissions(activity, cert)
            for (interceptor in globalInterceptors) {
                permissions.addInterceptor(InterceptorAdapter(interceptor))
            }
            return permissions
        }
    }
}
