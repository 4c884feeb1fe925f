package cache

import resource.fetch.CacheListener
import resource.fetch.ResourceGroup
import resource.fetch.ResourceResponse

/**
 * A singleton object that provides default implementations of cache callbacks for resource management.
 * It handles cache events and provides default behavior for when resources are cached or grouped.
 */
object DefaultResourceCallbacks {
    /**
     * Gets the default cache listener implementation that handles resource caching events.
     * @return A CacheListener instance with default implementations of cache callbacks
     */
    fun getListener(): CacheListener {
        // Every call returns the same shared instance, so these callbacks hold no per-caller
        // state.
        return listener
    }

    /**
     * Private default cache listener implementation that provides empty implementations
     * of all cache callback methods.
     */
    private var listener = object : CacheListener {
        /**
         * Handles byte array caching events.
         * @param resourceGroup The resource group associated with the cache event
         * @param response The resource response
         * @param byteArray The bytes to be cached
         * @param validTime Optional validity time of the cached content
         * @return Always returns false as default implementation
         */
        override fun handleBytes(
            resourceGroup: ResourceGroup,
            response: ResourceResponse,
            byteArray: ByteArray,
            validTime: Long?
        ): Boolean {
            // Nothing is written anywhere; the false result is the only effect on the caller.
            return false
        }

        /**
         * Handles file caching events.
         * @param resourceGroup The resource group associated with the cache event
         * @param response The resource response
         * @param filepath The path of the file to be cached
         * @param validTime Optional validity time of the cached content
         * @return Always returns false as default implementation
         */
        override fun handleFile(
            resourceGroup: ResourceGroup,
            response: ResourceResponse,
            filepath: String,
            validTime: Long?
        ): Boolean {
            // The file at filepath is neither read nor copied here.
            return false
        }

        /**
         * Called when a resource group is released.
         * @param resourceGroup The resource group that was released
         */
        override fun onGroupReleased(resourceGroup: ResourceGroup) {
        }

    }
}
