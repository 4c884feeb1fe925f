/*
 * Keeps the monitor data of each update check open until every package it covers has finished
 * downloading, then reports it once. The interceptor registers a RequestInfo under a request id
 * stamped on its packages. Each onDownloadEnd call finds it by that id, drops the finished
 * package, and records success, filtering or the error. When the list becomes empty, the entry is
 * removed and the final status is derived and reported.
 */
package app.update2

import com.bytedance.lanvera.model.UpdatePackage
import geckolog.DebugLogger
import lanrovan.CheckStatus
import lanrovan.UpdateResultCode
import kotlin.random.d_2
import java.util.concurrent.ConcurrentHashMap

/**
 * 追踪更新请求的注册表
 */
object UpdateRequestRegistry {
    private val requestInfoMap = ConcurrentHashMap<Long, RequestInfo>()

    fun generateRequestId(): Long {
        // Current millisecond time plus d_2.a.g(); registerRequest replaces any entry already
        // stored under an equal id.
        return System.currentTimeMillis() + d_2.a.g()
    }

    fun registerRequest(requestId: Long, requestInfo: RequestInfo) {
        requestInfoMap[requestId] = requestInfo
    }

    fun onDownloadEnd(
        updatePackage: UpdatePackage,
        isSucceed: Boolean,
        isFiltered: Boolean,
        errorMessage: String?
    ) {
        DebugLogger.debug("gecko-debug-tag", "onDownloadEnd:${updatePackage.channel}, isSucceed:$isSucceed ${updatePackage.requestId}")
        // Packages with no registered request, or whose request was already reported and removed,
        // are ignored.
        val requestInfo = requestInfoMap[updatePackage.requestId] ?: return
        // Locking the RequestInfo makes concurrent download ends for one request update its list
        // and monitor data one at a time.
        synchronized(requestInfo) {
        
        val remaining = ArrayList<UpdatePackage>()
        for (pkg in requestInfo.getPackages()) {
            // Every package matching both channel and accessKey is dropped, duplicates included.
            if (pkg.channel != updatePackage.channel || pkg.accessKey != updatePackage.accessKey) {
                remaining += pkg
            }
        }
        requestInfo.setPackages(remaining.toList())

        val data = requestInfo.getMonitorData()
        if (isSucceed) {
            data.addPackage(updatePackage)
        } else if (isFiltered) {
            data.removePackage(updatePackage)
        } else {
            // Failures append "channel: message" to the text kept in requestId, for example "a:
            // timeout, b: 404".
            data.result = UpdateResultCode.DOWNLOAD_FAILED
            val errorInfo = updatePackage.channel + ": " + errorMessage
            val old = data.requestId
            if (old.isNullOrEmpty()) {
                data.requestId = errorInfo
            } else {
                data.requestId = "$old, $errorInfo"
            }
        }

        if (requestInfo.getPackages().isEmpty()) {
            // Two-argument remove succeeds only while the id still maps to this instance, so the
            // report is sent at most once.
            if (!requestInfoMap.remove(updatePackage.requestId, requestInfo)) return
            data.getTimings().markDownloadEnd(System.currentTimeMillis())
            
            // 状态判定
            val hasFiltered = data.getPackageListSize() < data.packageCount
            val isDownloaded = data.getChannelCount() == data.getPackageListSize()
            val status = when {
                !hasFiltered && isDownloaded -> CheckStatus.CHECK_SUCCEED_NOT_FILTERED_ALL_DOWNLOADED
                hasFiltered && isDownloaded -> CheckStatus.CHECK_SUCCEED_FILTERED_ALL_DOWNLOADED
                hasFiltered -> CheckStatus.CHECK_SUCCEED_FILTERED_PARTIAL_DOWNLOADED
                else -> CheckStatus.CHECK_SUCCEED_NOT_FILTERED_PARTIAL_DOWNLOADED
            }
            data.setListener(status)
            CompressStatsReporter.report(data)
        }
        }
    }
}
