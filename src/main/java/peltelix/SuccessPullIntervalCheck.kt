/*
 * Works like the plain interval check, but measures from the inbox's last successful pull against
 * pullIntervalAfterSuccess.
 */
package peltelix

/**
 * 拉取防抖检查 - 成功拉取后的频率控制
 */
class SuccessPullIntervalCheck(
    private val pullIntervalAfterSuccess: Int
) : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        // An inbox with no recorded success counts from 0.
        val lastPullSuccessTime = params.bufferState.lastPullSuccessTimestamps[params.inboxType] ?: 0L
        val timeSinceLastSuccess = params.currentTime - lastPullSuccessTime
        return timeSinceLastSuccess < pullIntervalAfterSuccess
    }

    override fun getTag() = "CheckSuccessPullInterval"
}
