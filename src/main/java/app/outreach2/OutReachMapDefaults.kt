package app.outreach2

/**
 * Factory for creating default OutReachMapData.
 */
class OutReachMapDefaults {
    /**
     * Creates a default OutReachMapData instance with default values.
     */
    fun createDefault(): OutReachMapData {
        // Every field takes its constructor default: empty maps, one-day max time.
        return OutReachMapData()
    }
}
