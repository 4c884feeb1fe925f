/*
 * Debounces a pull when the inbox is not yet initialized, and in that case asks for initialization
 * again before skipping.
 */
package peltelix

import com.bytedance.im.core.internal.utils.ImLocalStore

/**
 * 拉取防抖检查 - 收件箱未初始化
 */
class InitCheck(
    private val spUtils: ImLocalStore,
    private val retryInit: (Int) -> Unit
) : DebounceCheck {
    override fun shouldDebounce(params: DebouncingParams): Boolean {
        if (spUtils.isInboxInitialized(params.inboxType)) {
            return false
        }
        retryInit(params.inboxType)
        return true
    }

    override fun getTag() = "CheckIsInit"
}
