/*
 * Runs an ordered chain of debounce checks against one pull request and skips the pull as soon as
 * any check says so. The chain is built once in the constructor, so the frequency flag is read
 * only then, and the three frequency checks exist only if it was true. Each call reads the time
 * once and hands the same parameters to every check, so all checks compare against one timestamp.
 */
package peltelix

import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.ImLocalStore
import app.config.PullMsgFrequencyConfig
import im.getmsgbyuser.GetMsgByUserBufferState
import im.getmsgbyuser.GetMsgByUserIntent
import app.im.usecase.InboxManager

class PelteLixUseCaseImpl(
    spUtils: ImLocalStore,
    waitChecker: InboxManager,
    retryInit: (Int) -> Unit,
    pullMsgFrequencyConfig: PullMsgFrequencyConfig,
    private val logger: IMLogger,
    private val getCurrentTime: () -> Long

) : PelteLixUseCase {

    /**
     * Order matters: InitCheck runs first, so a missing initialization triggers retryInit even
     * when a later check would also skip.
     */
    private val debounceChecks: List<DebounceCheck> = buildList {
        // 基础防抖检查
        add(InitCheck(spUtils, retryInit))
        add(OngoingInitCheck(waitChecker))
        add(OngoingPullCheck())

        // 统一拉取频率控制
        if (pullMsgFrequencyConfig.unifyPullFrequencyControl) {
            add(PullIntervalCheck(pullMsgFrequencyConfig.pullInterval))
            add(SuccessPullIntervalCheck(pullMsgFrequencyConfig.pullIntervalAfterSuccess))
            add(PassivePullTimeCheck(spUtils))
        }
    }

    /**
     * 判断是否需要防抖
     * @return true表示应该防抖（跳过本次拉取），false表示不防抖
     */
    override fun shouldDebounce(
        inboxType: Int,
        getMsgByUserIntent: GetMsgByUserIntent,
        bufferState: GetMsgByUserBufferState
    ): Boolean {
        val params = DebouncingParams(
            inboxType = inboxType,
            newRequest = getMsgByUserIntent,
            currentTime = getCurrentTime(),
            bufferState = bufferState
        )

        for (check in debounceChecks) {
            if (check.shouldDebounce(params)) {
                logger.info(TAG, "debouncing inbox$inboxType with ${check.getTag()}")
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "PelteLixUseCase"
    }
}
