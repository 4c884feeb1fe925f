/*
 * Skips pulls with a special reason while the current time is still below the value stored as the
 * inbox cursor.
 */
package peltelix

import com.bytedance.im.core.internal.utils.ImLocalStore
import app.pull.isSpecialReason

/**
 * 拉取防抖检查 - 被动拉取时间检查
 */
class PassivePullTimeCheck(
    private val spUtils: ImLocalStore
) : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        return params.newRequest.pullReason.isSpecialReason() 
                && isBeforePullTime(params.inboxType, params.currentTime)
    }

    /**
     * For example, a stored value of 2000 and a current time of 1500 gives true, so the pull is
     * skipped.
     */
    private fun isBeforePullTime(inbox: Int, currentTime: Long): Boolean {
        val lastPullTime = spUtils.getInboxCursor(inbox)
        return currentTime < lastPullTime
    }

    override fun getTag() = "CheckPassivePullTime"
}
