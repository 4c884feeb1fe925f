package app.env

/**
 * Holds environment configuration.
 */
class LocalTestState(
    val env: String = "online",
    val lane: String = ""
) {
    /**
     * Matching ignores case, so "ONLINE" and "Online" both count as online.
     */
    val isOnline: Boolean get() = env.equals("online", ignoreCase = true)
    val isPpe: Boolean get() = env.equals("ppe", ignoreCase = true)
    val isBoe: Boolean get() = env.equals("boe", ignoreCase = true)
    val isDev: Boolean get() = env.equals("dev", ignoreCase = true)
    val laneValue: String get() = lane
    /** A local test is on whenever the env is not online (BOE or PPE). */
    val isEnabled: Boolean get() = !isOnline
    /** Whether requests ask the chat (pigeon) server for its migration test; off unless a local test sets it. */
    var pigeonMigrationTest: Boolean = false
    fun isPigeonMigrationTest(): Boolean = pigeonMigrationTest

    override fun toString(): String {
        return "EnvConfig(env='$env', lane='$lane')"
    }

    companion object
}
