package config

/** A page's callbacks of type [T]: the built-in ones it starts with, and those added after. */
class ConfigBuilder<T>(initial: List<T> = emptyList()) {
    private val callbacks = initial.toMutableList()

    fun add(callback: T) {
        callbacks.add(callback)
    }

    fun getCallbacks(): List<T> = callbacks.toList()
}
