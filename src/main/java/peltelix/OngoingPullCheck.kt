/*
 * Skips a pull when a request for this inbox is already buffered, unless the new request forces
 * pulling.
 */
package peltelix

import app.pull.hasInbox

/**
 * 拉取防抖检查 - 正在拉取
 */
class OngoingPullCheck : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        return params.bufferState.requests.hasInbox(params.inboxType) && !params.newRequest.forcePull
    }

    override fun getTag() = "CheckOngoingPull"
}
