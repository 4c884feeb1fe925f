package app.common

import java.util.concurrent.ConcurrentHashMap

/**
 * One network hook per hook type: the first one created for a type is the one every later read
 * gets.
 */
object HookCache {
    private val hooks = ConcurrentHashMap<Class<*>, Any>()

    fun find(type: Class<*>): Any? = hooks[type]

    fun create(type: Class<*>, hook: Any): Any = hooks.putIfAbsent(type, hook) ?: hook
}
