/*
 * Measures how long SDK startup takes and emits one sampled performance event per session. Stages
 * move forward only, through INSTANTIATE, LOGIN, DATA_SYNC and COMPLETED, via enterStage, which
 * records uptime timestamps on entering LOGIN and DATA_SYNC. Meanwhile the count methods tally
 * network and DB requests by stage, and the track methods record when the init and GET_BY_USER
 * requests end. Reporting happens once, guarded by reported; logout resets every field and starts
 * a new measurement. Track and report work runs on an IO coroutine scope whose uncaught errors go
 * to the storage logger.
 */
package startup.metrics

import android.os.SystemClock
import com.bytedance.im.core.internal.utils.RequestBuilder
import im.client.ClientContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 统计 IMSDK 初始化各阶段耗时及请求次数并上报
 */
class InitMetricsHelper(private val clientContext: ClientContext) {
    /**
     * Moves forward only through enterStage and decides which duration groups the report includes.
     */
    private var stage = InitStage.INSTANTIATE
    private var failureReason: String = ""
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
        clientContext.storage.loggerHelper.error(TAG, exception)
    })
    /**
     * Baseline for every total duration; taken at construction and again on logout.
     */
    var startTime = SystemClock.uptimeMillis()
        private set
    var loginStartTime = 0L
        private set
    private var dataSyncStartTime = 0L
    private var allRequestsEndTime = 0L
    private var getByUserEndTime = 0L
    private var networkRequestCount = 0
    /**
     * The before-login counters are subsets of the totals, because pre-login requests increment
     * both.
     */
    private var networkRequestCountBeforeLogin = 0
    private var dbRequestCount = 0
    private var dbRequestCountBeforeLogin = 0
    /**
     * Holds distinct init request ids, so a repeated id is counted once.
     */
    private var requestIds = mutableSetOf<Int>()
    /**
     * After a logout, the first phase is reported as logout_duration instead of
     * instantiation_duration.
     */
    private var isLogout = false
    var isDataSynced = false
    /**
     * Once true, reporting, counting and tracking all stop until logout clears it.
     */
    private var reported = false

    init {
        clientContext.taskQueue.info(TAG, "IMSDK instantiated")
    }

    /**
     * Clears every field so the next login is measured from this moment, then cancels this scope's
     * child coroutines from the previous session.
     */
    fun logout() {
        clientContext.taskQueue.info(TAG, "onLogout")
        startTime = SystemClock.uptimeMillis()
        isLogout = true
        stage = InitStage.INSTANTIATE
        failureReason = ""
        loginStartTime = 0L
        dataSyncStartTime = 0L
        allRequestsEndTime = 0L
        getByUserEndTime = 0L
        networkRequestCount = 0
        networkRequestCountBeforeLogin = 0
        dbRequestCount = 0
        dbRequestCountBeforeLogin = 0
        requestIds = mutableSetOf()
        isDataSynced = false
        reported = false
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Reports asynchronously; if a report has already gone out, this only overwrites
     * failureReason.
     */
    fun reportFailure(error: String) {
        failureReason = error
        scope.launch {
            reportMetrics(success = false)
        }
    }

    /**
     * Adds each duration group only when the stage passed it. Example: stage DATA_SYNC, startTime
     * 1000, loginStartTime 1500, dataSyncStartTime 2300 gives instantiation_duration 500,
     * login_duration 800 and total_init_duration 1300, with no data-sync keys.
     */
    private fun reportMetrics(success: Boolean) {
        if (reported) return
        // Set before the event is built, so counting and tracking stop from here on.
        reported = true

        EventLogger.create(clientContext)
            .event(EVENT_IMSDK_INIT_PERF)
            .param(KEY_STATUS, if (success) STATUS_SUCCESS else STATUS_FAILED)
            .apply {
                // Extra params come from config tokens stored under the event name; if there are
                // none, this block adds nothing.
                val logSamplingRatio = clientContext.config.getTokensByKey(EVENT_IMSDK_INIT_PERF
                ) ?: return@apply
                if (logSamplingRatio.isNotEmpty()) {
                    params(logSamplingRatio)
                }
            }
            .apply {
                if (!success) {
                    param(KEY_ERROR, failureReason)
                    param(KEY_FAIL_STAGE, stage)
                }
            }
            .apply {
                // Past INSTANTIATE means LOGIN was entered, so loginStartTime has been set.
                if (stage > InitStage.INSTANTIATE) {
                    if (isLogout) {
                        param(KEY_LOGOUT_DURATION, loginStartTime - startTime)
                    } else {
                        param(KEY_INSTANTIATION_DURATION, loginStartTime - startTime)
                    }
                }
            }
            .apply {
                if (stage > InitStage.LOGIN) {
                    param(KEY_LOGIN_DURATION, dataSyncStartTime - loginStartTime)
                    param(KEY_TOTAL_INIT_DURATION, dataSyncStartTime - startTime)
                }
            }
            .apply {
                if (stage > InitStage.DATA_SYNC) {
                    if (getByUserEndTime == 0L) {
                        // 未记录 getByUserEndTime 时，以 allRequestsEndTime 代替
                        getByUserEndTime = allRequestsEndTime
                    }
                    if (isDataSynced) {
                        // 初始 GET_BY_USER 的 request 全部结束
                        param(KEY_DATASYNC_INIT_DURATION, allRequestsEndTime - dataSyncStartTime)
                    }
                    // GET_BY_USER 的 request 结束
                    param(KEY_DATASYNC_DURATION, getByUserEndTime - dataSyncStartTime)
                    param(KEY_TOTAL_STARTUP_DURATION, getByUserEndTime - startTime)
                }
            }
            .param(KEY_NETWORK_REQUEST_COUNT, networkRequestCount)
            .param(KEY_NETWORK_REQUEST_COUNT_BEFORE_LOGIN, networkRequestCountBeforeLogin)
            .param(KEY_DB_REQUEST_COUNT, dbRequestCount)
            .param(KEY_DB_REQUEST_COUNT_BEFORE_LOGIN, dbRequestCountBeforeLogin)
            .reportSampled(0.001f)
    }

    /**
     * Before LOGIN, both counters grow. During LOGIN and DATA_SYNC, only the total grows. At
     * COMPLETED, nothing is counted.
     */
    fun countDbRequest() {
        if (reported) return
        if (stage >= InitStage.LOGIN && stage < InitStage.COMPLETED) {
            dbRequestCount++
        } else if (stage < InitStage.LOGIN) {
            dbRequestCountBeforeLogin++
            dbRequestCount++
        }
    }

    /**
     * Runs on the IO scope and locks the helper while changing the id set. Example: with
     * initRequestCount 3, ids 1, 2, 2, 3 reach size 3 only at id 3.
     */
    fun trackGetByUserInitRequestEnd(requestId: Int) {
        if (reported) return
        scope.launch {
            synchronized(this@InitMetricsHelper) {
                requestIds.add(requestId)
                // An equality test, so the end time is stamped only once, when the set first
                // reaches the expected size.
                if(requestIds.size == RequestBuilder.initRequestCount(clientContext)){
                    allRequestsEndTime = SystemClock.uptimeMillis()
                    isDataSynced = true
                }
            }
        }
    }

    /**
     * The whole GET_BY_USER phase succeeds only if every inboxPulled flag is true.
     */
    fun trackGetByUserRequestEnd() {
        if (reported) return
        scope.launch {
            getByUserEndTime = SystemClock.uptimeMillis()
            val results =
                clientContext.storage.attachmentHelper.inboxPulled.values.toList().takeIf { it.isNotEmpty() }
            // An empty map gives null here, and null compared with true counts as failure.
            val success = results?.reduce { acc, b -> acc && b } == true
            if (success) {
                stage = InitStage.COMPLETED
                reportMetrics(true)
            } else {
                reportFailure("get_by_user_combo failure")
            }
            // On success the stage is set before reporting so the report includes the data-sync
            // durations; the failure path reaches COMPLETED here.
            stage = InitStage.COMPLETED
        }
    }

    /**
     * Follows the same stage rule as countDbRequest.
     */
    fun countNetworkRequest() {
        if (reported) return
        if (stage >= InitStage.LOGIN && stage < InitStage.COMPLETED) {
            networkRequestCount++
        } else if (stage < InitStage.LOGIN) {
            networkRequestCountBeforeLogin++
            networkRequestCount++
        }
    }

    /**
     * A call with an earlier stage is ignored. A repeated call with the same stage stamps its
     * start time again, so at DATA_SYNC a second enterStage(DATA_SYNC) moves dataSyncStartTime
     * later.
     */
    fun enterStage(newStage: InitStage) {
        if (newStage < stage) return
        clientContext.taskQueue.info(
            TAG,
            "entering new stage $newStage from $stage"
        )
        when (newStage) {
            InitStage.LOGIN -> loginStartTime = SystemClock.uptimeMillis()
            InitStage.DATA_SYNC -> dataSyncStartTime = SystemClock.uptimeMillis()
            else -> {}
        }
        stage = newStage
    }

    companion object {
        private const val TAG = "InitMetricsHelper"
        private const val EVENT_IMSDK_INIT_PERF = "imsdk_init_perf"
        private const val KEY_STATUS = "status"
        private const val STATUS_SUCCESS = 0
        private const val STATUS_FAILED = 1
        private const val KEY_ERROR = "error"
        private const val KEY_FAIL_STAGE = "fail_stage"
        private const val KEY_LOGOUT_DURATION = "logout_duration"
        private const val KEY_INSTANTIATION_DURATION = "instantiation_duration"
        private const val KEY_LOGIN_DURATION = "login_duration"
        private const val KEY_TOTAL_INIT_DURATION = "total_init_duration"
        private const val KEY_DATASYNC_INIT_DURATION = "datasync_init_duration"
        private const val KEY_DATASYNC_DURATION = "datasync_duration"
        private const val KEY_TOTAL_STARTUP_DURATION = "total_startup_duration"
        private const val KEY_NETWORK_REQUEST_COUNT = "network_request_count"
        private const val KEY_NETWORK_REQUEST_COUNT_BEFORE_LOGIN = "network_request_count_before_login"
        private const val KEY_DB_REQUEST_COUNT = "db_request_count"
        private const val KEY_DB_REQUEST_COUNT_BEFORE_LOGIN = "db_request_count_before_login"
    }
}
