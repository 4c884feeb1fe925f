package sandbox.settings

/**
 * Default value provider
 */
class DefaultIntegerProvider {

    /**
     * Returns the constant 0 on every call.
     */
    fun getDefaultInteger(): Int = 0
}
