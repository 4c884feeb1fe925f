package com.bytedance.assem.arch.core

/**
 * The services of one node of an assembled screen, by type: a service registered here is found by
 * this node and every node below it; a lookup this node can't answer goes to [parent].
 */
open class AssemComponentProvider(val parent: AssemComponentProvider? = null) {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(clazz: Class<T>, service: T) {
        synchronized(services) { services[clazz] = service }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> find(clazz: Class<T>): T? =
        synchronized(services) { services[clazz] as T? } ?: parent?.find(clazz)

    /** Drops this node's own services; the parent's stay. */
    fun clear() {
        synchronized(services) { services.clear() }
    }
}
