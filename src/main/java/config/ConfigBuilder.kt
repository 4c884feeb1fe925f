package config

import pageconfig.ViewStateLoading

/** A page's callbacks of type [T]: the built-in ones it starts with, and those added after. */
class ConfigBuilder<T>(initial: List<T> = emptyList()) {
    private val callbacks = initial.toMutableList()

    /** The loading state the page set through [loading]; null when it set none. */
    var loadingState: ViewStateLoading? = null
        private set

    fun add(callback: T) {
        callbacks.add(callback)
    }

    /** Sets the page's loading state from [state]. */
    fun loading(state: () -> ViewStateLoading) {
        loadingState = state()
    }

    fun getCallbacks(): List<T> = callbacks.toList()
}
