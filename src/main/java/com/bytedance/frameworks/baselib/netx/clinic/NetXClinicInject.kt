/*
 * Exposes one lazily resolved implementation of this interface, fetched from the service registry
 * on first access.
 */
package com.bytedance.frameworks.baselib.netx.clinic

import app.registry.ServiceRegistry as ServiceManager

interface NetXClinicInject {
    companion object {
        val instance by lazy {
            // The default lazy delegate runs this lookup under a lock. The !! throws
            // NullPointerException if no implementation is registered, and that access then fails.
            ServiceManager.getService(NetXClinicInject::class.java)!!
        }
    }
}
