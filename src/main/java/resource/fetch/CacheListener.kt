package resource.fetch

/**
 * Every hook is a no-op by default, so subclasses override only what they need.
 */
abstract class CacheListener {
    /**
     * handle the bytes from remote cache for further memory cache.
     * @return if the cacher handled the bytes
     */
    open fun handleBytes(resourceGroup: ResourceGroup, response: ResourceResponse, byteArray: ByteArray, validTime: Long?): Boolean = false

    /**
     * handle the filepath from remote cache for further memory cache.
     * @return if the cacher handled the filepath
     */
    open fun handleFile(resourceGroup: ResourceGroup, response: ResourceResponse, filepath: String, validTime: Long?): Boolean = false

    /**
     * Called when the resource group is released.
     */
    open fun onGroupReleased(resourceGroup: ResourceGroup) {}
}
