package app.sdk.core

import config3.ConfigType
import config3.VersionedConfig

interface ConfigRepository2 {
    /**
     * Set current configuration
     */
    fun setConfiguration(config: VersionedConfig)

    /**
     * Get current configuration
     */
    fun get(): VersionedConfig

    /**
     * Exceptions thrown by repository
     */
    sealed class RepositoryException(t: Throwable) : BaseException2(t.message) {

        /**
         * Only the cause's message reaches the base exception. The ConfigType is kept on the
         * instance.
         */
        class UnknownTypeException(throwable: Throwable, val type: ConfigType) : RepositoryException(throwable)

        /**
         * typed Exception thrown by repository
         */
        class TypedRepositoryException(throwable: Throwable, val type: ConfigType) : RepositoryException(throwable)
    }
}
