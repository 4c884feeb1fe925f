/*
 * Skips a pull while InboxManager reports that initialization of the same inbox type is still in
 * progress.
 */
package peltelix

import app.im.usecase.InboxManager

/**
 * 拉取防抖检查 - 正在初始化
 */
class OngoingInitCheck(
    private val waitChecker: InboxManager
) : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        return waitChecker.isInitOngoing(params.inboxType)
    }

    override fun getTag() = "CheckOngoingInit"
}
