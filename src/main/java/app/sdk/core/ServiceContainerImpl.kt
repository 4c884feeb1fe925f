/*
 * Holds one lazily created instance of each service and exposes them through the Services
 * properties. Reading logger builds registry, database and configHandler as well, and reading
 * config also builds logger. reset is empty, so the instances last as long as the container.
 */
package app.sdk.core

import kotlinx.coroutines.sync.Mutex

/**
 * Service container implementation
 */
internal class ServiceContainerImpl : Services {

    private val tag = ServiceContainerImpl::class.simpleName
    private val mutex by lazy { Mutex() }

    private val configHandler by lazy {
        LazyStoreHolder()
    }

    private val registry by lazy {
        ApiClientRegistry()
    }

    private val database by lazy {
        SettingsHolder()
    }

    private val eventRepository by lazy {
        ServiceFactory(registry, database, configHandler)
    }

    private val eventService by lazy {
        ComponentFactory(eventRepository, registry)
    }

    override val network: ApiClientRegistry
        get() = registry
    override val storage: SettingsHolder
        get() = database
    override val logger: ServiceFactory
        get() = eventRepository
    override val config: ComponentFactory
        get() = eventService

    override fun reset() {}


}
