package codepoint

/** A hook's verdict before the call: when intercepted, the caller skips the call and uses [getValue]. */
class HookResult<T>(private val intercepted: Boolean, private val value: T?) {
    fun isIntercepted(): Boolean = intercepted

    fun getValue(): T? = value
}
