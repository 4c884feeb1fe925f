/*
 * Keeps process-wide hybrid state in one lazily created instance: the application context, shared
 * configs and a per-container registry of services keyed by class. registerService creates a
 * container for an id on first use. getService, unregisterService and replaceService act only on
 * containers that already exist. releaseContainer either drops a container or releases it in
 * place. A separate list of recreate classes feeds isRecreatedInstance, which a network setting
 * can switch off.
 */
package com.bytedance.lynx.hybrid

import android.app.Application
import chain.ChainNode
import com.bytedance.forest.model.ForestConfig
import container.ServiceContainer
import dependency.DependencyManager
import hybridconfig.AdapterConfig
import hybridconfig.ContainerServices
import hybridconfig.LifecycleMonitor
import hybridconfig.OptimizeConfig
import hybridconfig.PreloadHandler
import hybridconfig.SettingsConfig
import settings.NetworkConfig

class HybridEnvironment {

    fun setOptimizeConfig(config: OptimizeConfig?) = Unit

    companion object {
        /**
         * SYNCHRONIZED lazy creates the instance once, even when several threads touch it first at
         * the same time.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HybridEnvironment() }
        // Falls back to false when the setting is missing or cannot be read
        private val optimizeInitLock by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The lookup runs only on first access and the result is cached, so later changes to
            // this setting are not seen.
            runCatching {
                val localSetting = NetworkConfig.get("enable_optimize_init_lock")
                localSetting as? Boolean
            }.getOrNull() ?: false
        }
        val enableOptimizeInitLock: Boolean
            get() = optimizeInitLock
        val hybridKitInitLock = Object()
    }

    var isInitialized = false

    /**
     * Reading context before it is assigned throws UninitializedPropertyAccessException. Volatile
     * makes an assignment from one thread visible to the others.
     */
    @Volatile
    lateinit var context: Application

    var baseInfoConfig: PreloadHandler? = null
    var settingsConfig: SettingsConfig? = null
    var adapterConfig: AdapterConfig? = null

    var forestConfig: ForestConfig? = null
    var lifecycleMonitor: LifecycleMonitor? = null

    /**
     * Maps a container id to its ServiceContainer. Entries appear only through registerService.
     */
    private var containers = hashMapOf<String, ContainerServices>()

    val dependencyManager = DependencyManager()
    private val recreateClasses = mutableListOf<Class<*>>()

    fun addRecreateClass(clazz: Class<*>) {
        // The contains check keeps the list free of duplicates, so adding the same class twice
        // leaves one entry.
        if (!recreateClasses.contains(clazz)) {
            recreateClasses.add(clazz)
        }
    }

    fun addRecreateClasses(classes: List<Class<*>>) {
        classes.forEach { addRecreateClass(it) }
    }

    fun <T> getService(containerId: String, type: Class<T>): T? {
        // Returns null when nothing has been registered under this container id.
        return containers[containerId]?.get(type)
    }

    fun <T> registerService(containerId: String, type: Class<T>, service: T?) {
        var container = containers[containerId]
        // The first registration for an id creates that id's container. Later registrations reuse
        // the same container.
        if (container == null) {
            container = ServiceContainer()
            containers[containerId] = container
        }
        container.put(type, service)
    }

    fun <T> unregisterService(containerId: String, type: Class<T>) {
        val container = containers[containerId]
        container?.remove(type)
    }

    fun <T> replaceService(containerId: String, type: Class<T>, newService: T?) {
        var container = containers[containerId]
        if (container == null) {
            return
        }
        val service = container.get(type)
        // When both services are ChainNode, newService is taken out of the registered chain rather
        // than stored. For example, with A->B->C registered, passing B leaves A->C, and passing A
        // registers B, which is A's next. If newService is not in the chain, nothing changes. In
        // every other case the registered entry is removed.
        if (service is ChainNode && newService is ChainNode) {
            if (service == newService) {
                container.remove(type)
                container.put(type, service.next())
                return
            }
            // Unlink newService from the chain that starts at the registered service
            var previousNode: ChainNode? = service
            var currentNode = service.next() as? ChainNode
            while (currentNode != null) {
                if (currentNode == newService) {
                    previousNode?.setNext(currentNode.next())
                    return
                }
                previousNode = currentNode
                currentNode = currentNode.next() as? ChainNode
            }
        } else {
            container.remove(type)
        }
    }

    fun releaseContainer(containerId: String, remove: Boolean) {
        // With remove true, the map entry goes away, so the next registerService builds a fresh
        // container. With remove false, the same container stays in the map after release.
        if (remove) {
            containers.remove(containerId)
        } else {
            containers[containerId]?.release()
        }
    }

    fun isRecreatedInstance(instance: Any?): Boolean {
        val localSetting = NetworkConfig.get("disable_jsb_not_found_fix_when_recreate")
        // When this setting is true, every instance counts as not recreated.
        if (localSetting == true) {
            return false
        }
        // Returns true when the instance's class is, extends or implements any listed class. For
        // example, with View listed, a Button instance matches. A null instance makes each check
        // return false.
        return recreateClasses.any { it.isAssignableFrom(instance?.javaClass ?: return@any false) }
    }

}
