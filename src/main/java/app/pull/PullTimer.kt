/*
 * Measures one pull run with an injectable clock (uptime millis by default) and reports it once to
 * PerfMonitor through reportPullerWakeup. start() sets the run's origin. Each biz or page marker
 * adds the time since its own step mark to a running cost and then moves that mark, so costs add
 * up across repeated pages and business pulls. The report fires when a page ends with no more
 * data, or on an abort.
 */
package app.pull

import android.os.SystemClock
import startup.metrics.PullRecord
import app.conversation.stats.PerfMonitor

class PullTimer(
    val pullMsgReason: Int,
    private val perfMonitor: PerfMonitor,
    private val localNow: () -> Long = SystemClock::uptimeMillis,
) : PullRecord {

    override var pullCount = 0
    override var fetchCount = 0
    override var dataCount = 0
    override var errorCode = -1
    override var requestId: String = ""
    override var region: String? = null
    var isCached = false
    var pendingCount = 0
    var retryCount = 0
    // Reported with the pull (PerfMonitor): its inbox, combo request, log id and the other stage costs; the puller fills them in.
    var inboxType = 0
    var isComboRequest = false
    var comboRequestCount = 0
    var logId = ""
    var saveConversationListTimeCost = 0L
    var localPushTimeCost = 0L
    var spAndCheckWaitTimeCost = 0L
    var bizScene: String = ""
        private set
    override var isSuccess = true
        private set
    override var totalCost = 0L
        private set

    private var bizPullTimes = 0
    private var aborted = false
    private var startMark = 0L

    // 业务层阶段耗时，bizStepMark 为上一阶段结束时刻
    private var bizStartMark = 0L
    private var bizStepMark = 0L
    var bizPrepareCost = 0L
        private set
    var bizRequestCost = 0L
        private set
    var bizSaveCost = 0L
        private set
    var bizTotalCost = 0L
        private set

    // 单页请求阶段耗时，pageStepMark 为上一阶段结束时刻
    private var pageStartMark = 0L
    private var pageStepMark = 0L
    var pageNetworkCost = 0L
        private set
    var pageParseCost = 0L
        private set
    var pageSaveCost = 0L
        private set
    var pageTotalCost = 0L
        private set

    override val totalCount: Int
        get() = fetchCount + pullCount

    fun start() {
        startMark = localNow()
    }

    // 只上报一次
    private fun finish() {
        // A nonzero totalCost marks the run as already reported, so any later call to finish
        // returns without reporting again.
        if (totalCost > 0L) {
            return
        }
        totalCost = localNow() - startMark
        perfMonitor.reportPullerWakeup(this)
    }

    override fun markBizStart(bizScene: String) {
        bizStartMark = localNow()
        bizStepMark = localNow()
        this.bizScene = bizScene
    }

    override fun markBizPrepared() {
        // Example: with bizStepMark at 100 and now at 130, bizPrepareCost grows by 30 and the mark
        // moves to 130; a markBizPulled at 180 then adds 50 to bizRequestCost.
        bizPrepareCost += localNow() - bizStepMark
        bizStepMark = localNow()
    }

    override fun markBizPulled() {
        bizRequestCost += localNow() - bizStepMark
        bizStepMark = localNow()
        bizPullTimes++
    }

    override fun markBizEnd() {
        bizSaveCost += localNow() - bizStepMark
        // Only markBizStart resets bizStartMark, so each markBizEnd adds the whole span since that
        // start.
        bizTotalCost += localNow() - bizStartMark
    }

    override fun markAborted() {
        aborted = true
        isSuccess = false
        // With at most one business pull recorded, the abort reports at once. After several pulls,
        // the report waits for markPageEnd, which finishes once aborted is set.
        if (bizPullTimes <= 1) {
            finish()
        }
    }

    override fun markPageStart() {
        pageStartMark = localNow()
        pageStepMark = localNow()
    }

    override fun markPageRequested() {
        pageNetworkCost += localNow() - pageStepMark
        pageStepMark = localNow()
    }

    override fun markPageParsed() {
        pageParseCost += localNow() - pageStepMark
        pageStepMark = localNow()
    }

    override fun markPageEnd(isSuccess: Boolean, hasMore: Boolean) {
        pageSaveCost += localNow() - pageStepMark
        pageTotalCost += localNow() - pageStartMark
        // Once false, success stays false: one failed page, or an earlier abort, keeps it false
        // for the rest of the run.
        this.isSuccess = isSuccess && this.isSuccess
        if (!hasMore || aborted) {
            finish()
        }
    }
}
