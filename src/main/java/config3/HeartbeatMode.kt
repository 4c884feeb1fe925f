/*
 * Maps integer codes 1 to 3 to heartbeat modes. fromRawValue returns the matching constant, or
 * null for a null or unknown code.
 */
package config3

public enum class HeartbeatMode(
    public val rawValue: Int
) {
    Never(1),
    HeartbeatOnly(2),
    Always(3);

    public companion object {
        public fun fromRawValue(
            value: Int?
        ): HeartbeatMode? {
            for (e: HeartbeatMode in values()) {

                // Example: fromRawValue(2) returns HeartbeatOnly, while fromRawValue(4) or
                // fromRawValue(null) matches nothing and returns null.
                if (value != null && e.rawValue == value) {
                    return e
                }
            }
            return null
        }
    }
}
