/*
 * Skips a pull when less than pullInterval has passed since the inbox's last pull; e.g. interval
 * 1000, last 5000, now 5600 gives 600, so it skips.
 */
package peltelix

/**
 * 拉取防抖检查 - 统一拉取频率控制
 */
class PullIntervalCheck(
    private val pullInterval: Int
) : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        // A missing entry counts as 0, so the gap equals currentTime.
        val lastPullTime = params.bufferState.lastPullTimestamps[params.inboxType] ?: 0L
        val timeSinceLastPull = params.currentTime - lastPullTime
        return timeSinceLastPull < pullInterval
    }

    override fun getTag() = "CheckPullInterval"
}
