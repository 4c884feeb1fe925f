/*
 * Holds the hybrid kit's process-wide state in one lazily created instance: the configs stored by
 * initialize, a list of classes for later type checks, and a map from container id to a
 * per-container service registry. Callers register, look up and remove services by container id.
 * registerService creates a ServiceContainerImpl the first time an id is used, and
 * releaseContainer either drops that registry or asks it to release. isEnabled and shouldInit turn
 * true only once initialize has stored a base info config.
 */
package app.hybrid.runtime

import android.app.Application
import app.concurrent.ConfigCenter2
import app.hybrid.kit.ExtraConfig
import app.hybrid.kit.KitEmptyHolder
import app.hybrid.kit.KitInitParams
import app.hybrid.kit.KitServiceRegistry
import app.hybrid.kit.KitSessionConfig
import app.hybrid.kit.KitTagMarker
import app.hybrid.kit.LynxConfig
import app.hybrid.kit.ResourceInfoProvider
import callbacks.ValueHolder
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.forest.model.a_2
import app.service2.ServiceContainerImpl
import app.service2.ServiceHub

class ContainerManager {
    companion object {
        /**
         * Built on first access under a synchronized lazy, so concurrent first readers all get the
         * same instance.
         */
        val instance: ContainerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContainerManager()
        }

        val lock = Any()

        /**
         * Read once on first access and then cached; a thrown exception, a null or a non-Boolean
         * value from ConfigCenter2 all give false.
         */
        private val optimizeInitLockFlag: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            runCatching {
                ConfigCenter2.get("enable_optimize_init_lock") as? Boolean
            }.getOrNull() == true
        }

        fun isOptimizeInitLock(): Boolean {
            return optimizeInitLockFlag
        }
    }

    var enabled = false
    
    @Volatile
    lateinit var context: Application
    
    /**
     * An entry appears on the first registerService for an id and goes away only through
     * releaseContainer with isClearContext true.
     */
    private val containers = HashMap<String, KitServiceRegistry>()

    var baseInfoConfig: KitInitParams? = null
    var lynxConfig: LynxConfig? = null
    var webConfig: KitTagMarker? = null
    /**
     * resourceConfig and monitorConfig can be set only inside this class, which here means through
     * initialize.
     */
    var resourceConfig: a_2? = null
        private set
    /** The kit's monitor settings (the web view monitor's among them). */
    var monitorConfig: KitSessionConfig? = null
        private set
    val viewMatch: ViewMatchConfig = ViewMatchConfig()
    var extraConfig: ExtraConfig? = null

    /**
     * registerClass keeps this list free of duplicates, and nothing in this class removes entries.
     */
    private val registeredClasses = mutableListOf<Class<*>>()

    /** Takes the hybrid kit's config at its start: the application, base info, Lynx, web, resource and monitor configs. */
    fun initialize(config: HybridConfig, application: Application) {
        context = application
        baseInfoConfig = config.baseInfo
        lynxConfig = config.lynxConfig
        webConfig = config.webConfig
        resourceConfig = config.resourceConfig
        monitorConfig = config.monitorConfig
        // The bridge config serves every page's bid unless one binds its own.
        config.bridgeConfig?.let { ServiceHub.getInstance().bindDefault(ResourceInfoProvider::class.java, it) }
    }

    /** Whether the kit has been given its config. */
    val isEnabled: Boolean get() = baseInfoConfig != null

    /** Whether a kit's engine may start (for [hybridContext]'s page): once the kit has been given its config. */
    fun shouldInit(hybridContext: HybridContext?): Boolean = baseInfoConfig != null

    /**
     * Duplicates are found by a linear contains, so registering the same Class twice leaves a
     * single entry.
     */
    fun registerClass(clazz: Class<*>) {
        if (registeredClasses.contains(clazz)) {
            return
        }
        registeredClasses.add(clazz)
    }

    fun registerClasses(classes: List<Class<*>>) {
        for (clazz in classes) {
            registerClass(clazz)
        }
    }

    /**
     * Returns null when the id has no registry or when its registry holds nothing for clazz.
     */
    fun <T> getService(containerId: String, clazz: Class<T>): T? {
        return containers[containerId]?.getService(clazz)
    }

    /**
     * The registry is created on demand; a null value is passed through to it unchanged.
     */
    fun <T> registerService(containerId: String, clazz: Class<T>, value: T?) {
        if (containers[containerId] == null) {
            containers[containerId] = ServiceContainerImpl()
        }
        containers[containerId]?.registerService(clazz, value)
    }

    fun <T> unregisterService(containerId: String, clazz: Class<T>) {
        containers[containerId]?.removeService(clazz)
    }

    /**
     * When both the stored service and value are ValueHolder chains, only the equal link is
     * unlinked; otherwise the whole entry for clazz is removed, whatever value is.
     */
    fun <T> removeServiceInstance(containerId: String, clazz: Class<T>, value: T?) {
        val container = containers[containerId] ?: return
        val currentValue = container.getService(clazz)
        
        if (currentValue is ValueHolder<*> && value is ValueHolder<*>) {
            if (currentValue == value) {
                container.removeService(clazz)
                // The head matched, so its successor becomes the registered service; this is null
                // when the head was the only link.
                val value = currentValue.next()
                @Suppress("UNCHECKED_CAST")
                container.registerService(clazz, value as T?)
                return
            }
            
            // Walks the chain with prev one link behind; for a chain A, B, C and value B, the walk
            // ends with A.setValue(C). When no link is equal to value, nothing changes.
            var prev: ValueHolder<Any>? = currentValue as ValueHolder<Any>?
            var current: ValueHolder<Any>? = currentValue.next() as? ValueHolder<Any>
            while (current != null) {
                if (current == value) {
                    val value = current.next()
                    if (prev != null) {
                        prev.setValue(value)
                    }
                    break
                } else {
                    prev = current
                    current = current.next() as? ValueHolder<Any>
                }
            }
        } else {
            container.removeService(clazz)
        }
    }

    /**
     * true discards the registry, so a later registerService starts a fresh one; false keeps it in
     * the map and calls its release.
     */
    fun releaseContainer(containerId: String, isClearContext: Boolean) {
        if (isClearContext) {
            containers.remove(containerId)
        } else {
            containers[containerId]?.release()
        }
    }

    // 调试配置不会被保存
    fun setDebugConfig(debugConfig: KitEmptyHolder?) {
    }

    /**
     * The config key is read on every call, and a true value makes this return false. Otherwise it
     * returns true when value's runtime class is a registered class or a subtype of one; a null
     * value gives false.
     */
    fun isRegisteredClass(value: Any?): Boolean {
        val disable = ConfigCenter2.get("disable_jsb_not_found_fix_when_recreate") as? Boolean == true
        if (disable) {
            return false
        }
        for (clazz in registeredClasses) {
            if (value != null && clazz.isAssignableFrom(value.javaClass)) {
                return true
            }
        }
        return false
    }
}
