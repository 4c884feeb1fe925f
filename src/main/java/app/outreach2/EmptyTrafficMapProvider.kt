package app.outreach2

/**
 * Empty traffic map provider
 */
class EmptyTrafficMapProvider {
    /**
     * Returns an empty map
     */
    fun getDefaultTrafficMap(): Map<String, String> {
        // A new map each call is not needed; the empty map is immutable.
        return emptyMap()
    }
}
