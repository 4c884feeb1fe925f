/*
 * Keeps four concurrent maps keyed by lifecycle owner: supervisors, data stores, service stores
 * and schedulers. Lookups for data and service stores prefer a directly registered store and, when
 * includeProvider is true, fall back to the store exposed by that owner's supervisor. The put
 * methods ignore a null owner. They also ignore a null store, but a null scheduler removes that
 * owner's entry. removeOwner drops one owner from all four maps, and clearAll empties them all.
 */
package com.bytedance.assem.arch.core

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap
import assem.viewmodel.SchedulerStub
import scheduling.Scheduler

/**
 * 这个类用来保存 lifecycleOwner 与 [AssemSupervisor]、DataStore、ServiceStore、Scheduler
 * 之间的 key-value 的关系
 */
internal class AssemStoreRegistry {
    
    private val supervisors = ConcurrentHashMap<LifecycleOwner, AssemSupervisor>()
    private val dataStores = ConcurrentHashMap<LifecycleOwner, DataStore>()
    private val serviceStores = ConcurrentHashMap<LifecycleOwner, ServiceStore>()
    private val schedulers = ConcurrentHashMap<LifecycleOwner, Scheduler>()
    
    fun clearAll() {
        dataStores.clear()
        supervisors.clear()
        serviceStores.clear()
        schedulers.clear()
    }
    
    /**
     * Example: an owner with only a supervisor registered gets supervisor.dataStore by default, or
     * null when includeProvider is false.
     */
    fun getDataStore(lifecycleOwner: LifecycleOwner?, includeProvider: Boolean = true): DataStore? {
        return dataStores[lifecycleOwner]
            ?: if (includeProvider) {
                supervisors[lifecycleOwner]?.dataStore
            } else {
                null
            }
    }
    
    fun getScheduler(lifecycleOwner: LifecycleOwner?): Scheduler? {
        return schedulers[lifecycleOwner]
    }
    
    /**
     * Unlike getDataStore, the caller must always pass includeProvider.
     */
    fun getServiceStore(lifecycleOwner: LifecycleOwner?, includeProvider: Boolean): ServiceStore? {
        return serviceStores[lifecycleOwner]
                ?: if (includeProvider) {
                    supervisors[lifecycleOwner]?.serviceStore
                } else {
                    null
                }
    }
    
    fun getSupervisor(lifecycleOwner: LifecycleOwner?): AssemSupervisor? {
        return supervisors[lifecycleOwner]
    }
    
    fun removeOwner(lifecycleOwner: LifecycleOwner) {
        dataStores.remove(lifecycleOwner)
        serviceStores.remove(lifecycleOwner)
        supervisors.remove(lifecycleOwner)
        schedulers.remove(lifecycleOwner)
    }
    
    fun putDataStore(lifecycleOwner: LifecycleOwner?, dataStore: DataStore?) {
        lifecycleOwner ?: return
        dataStore ?: return
        dataStores[lifecycleOwner] = dataStore
    }
    
    fun putScheduler(lifecycleOwner: LifecycleOwner?, scheduler: Scheduler?) {
        lifecycleOwner ?: return
        // A null scheduler clears the existing entry instead of being ignored.
        if (scheduler == null) {
            schedulers.remove(lifecycleOwner)
        } else {
            schedulers[lifecycleOwner] = scheduler
        }
    }
    
    fun putServiceStore(lifecycleOwner: LifecycleOwner?, serviceStore: ServiceStore?) {
        lifecycleOwner ?: return
        serviceStore ?: return
        serviceStores[lifecycleOwner] = serviceStore
    }
    
    fun putSupervisor(lifecycleOwner: LifecycleOwner?, supervisor: AssemSupervisor?) {
        // While SchedulerStub is enabled, it is flushed before and after registering; flush
        // failures are swallowed, so registration still goes ahead.
        if (SchedulerStub.isEnabled()) {
            try {
                SchedulerStub.doFlush()
            } catch (e: Throwable) {
            }
        }
        // The first flush has already run, so a null owner or supervisor still flushes once but
        // skips the second flush.
        lifecycleOwner ?: return
        supervisor ?: return
        supervisors[lifecycleOwner] = supervisor
        if (SchedulerStub.isEnabled()) {
            try {
                SchedulerStub.doFlush()
            } catch (e: Throwable) {
            }
        }
    }
}
