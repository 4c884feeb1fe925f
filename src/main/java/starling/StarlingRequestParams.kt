/*
 * Holds a channel name; loaders and the cache use only its lowercased form.
 */
package starling

data class StarlingRequestParams(private val channelName: String) {
    val normalizedChannel: String
        get() = channelName.lowercase()
}
