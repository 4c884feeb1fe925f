/*
 * Turns a file download into a blocking call. sendFile either builds a new downloader task or
 * resumes a stored one, keeps a record keyed by URL that holds the tag, the task and a response
 * preset to failure, then blocks. The task's callbacks rewrite that response and wake the waiter
 * through a per-id lock object and the notifiedIds mark: 200 with a file body on success, 206 on
 * pause, 600 on cancel, and the downloader's status on failure. Success, failure and cancel drop
 * the record, but pause keeps it, so the next sendFile for that URL resumes the task. query
 * bypasses all of this and goes to the wrapped client.
 */
package net.zendezo.impl

import android.content.Context
import app.net.EmptyBodyStream
import app.net.FileNetClient
import app.net.NetClient
import app.net.NetRequest
import app.net.NetResponse
import app.net.ProgressListener
import logging.AppLogger
import util.TriResult
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.model.a_2
import downloader.AccountDeleteState
import downloader.Downloader
import downloader.aidl.TaskListenerBase
import executors.ExecutorFactory
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap
import config.ConfigHolder

class DownloadRequestClient(private val context: Any, private val coreSize: Int, private val client: NetClient) : FileNetClient {
    private val androidContext: Context
    private val netManager: AccountDeleteState
    /**
     * Keyed by request URL; callbacks look entries up with downloadInfo.r1(), so they only find
     * records whose key matches that value.
     */
    private val taskRecords = ConcurrentHashMap<String, TriResult<String, a_2, NetResponse>>()
    /**
     * Monitor objects per task id; waiter and notifier each create one on demand, so neither
     * depends on the other running first.
     */
    private val downloadLocks = ConcurrentHashMap<Int, Any?>()
    /** Task ids whose callback has fired and whose waiter has not yet returned. */
    private val notifiedIds = ConcurrentHashMap.newKeySet<Int>()

    init {
        // The context must be an Android Context, or construction fails with a ClassCastException.
        androidContext = context as Context
        netManager = AccountDeleteState(androidContext)
        netManager.setExecutor(ExecutorFactory.newFixedExecutor(coreSize))
    }

    private fun createRecord(netRequest: NetRequest, tag: String, downloadTask: a_2): TriResult<String, a_2, NetResponse> {
        // The response starts as failure (601, length -1), so a waiter that returns without any
        // callback reports failure; any older record for the same URL is replaced.
        val record = TriResult(tag, downloadTask, createFailedResponse())
        taskRecords[netRequest.url] = record
        return record
    }

    private fun createFailedResponse(): NetResponse {
        return NetResponse(601, EmptyBodyStream(), -1)
    }

    private fun buildDownloadTask(context: Context?,
                                  netRequest: NetRequest,
                                  path: String,
                                  listener: ProgressListener?): a_2 {
        val downloadTask = Downloader.newTask(context)
        downloadTask.d0(netRequest.url)
        netRequest.backupUrl?.let { downloadTask.h(it) }
        downloadTask.X(ConfigHolder.fileNameOf(path))
        downloadTask.P(ConfigHolder.parentPathOf(path))
        var netLimit: Long = 0
        // Only a boxed Long counts: an Int value such as 500 fails the is-Long check, and 0 also
        // leaves the limit unset.
        val paramsNetLimit = netRequest.extraParams?.get("ParamsNetLimit")
        if (paramsNetLimit is Long) {
            netLimit = paramsNetLimit as Long
        }
        if (netLimit != 0L) {
            downloadTask.c0(netLimit)
        }
        downloadTask.a0(object : TaskListenerBase() {
            override fun onPaused(downloadInfo: DownloadInfo) {
                // Falls back to an empty tag when no record matches, so logging still works after
                // a record is removed.
                val tag = (taskRecords[downloadInfo.r1()]?.first ?: "") as String
                AppLogger.debug("JKL", "[Pause][SDK]" + "[" + tag + "]" + "[NetworkCode:" + downloadInfo.n0() + "][Progress:" +
                        downloadInfo.T() + "]")
                (taskRecords[downloadInfo.r1()]?.third)?.let {
                    // Pause keeps the record, so sendFile returns 206 with length -2, and a later
                    // call for the URL resumes instead of rebuilding.
                    it.statusCode = HttpURLConnection.HTTP_PARTIAL
                    it.bodyStream = EmptyBodyStream()
                    it.contentLength = -2
                }
                notifyDownloadLock(downloadInfo.p0())
            }

            override fun onCanceled(downloadInfo: DownloadInfo) {
                val tag = (taskRecords[downloadInfo.r1()]?.first ?: "") as String
                AppLogger.warn("JKL", "[Cancel][SDK]" + "[" + tag + "]" + "[StatusCode：" + downloadInfo.n0() + "][Duration:" +
                        downloadInfo.Y() + "]")
                (taskRecords[downloadInfo.r1()]?.third)?.let {
                    // Cancel reports 600 with length -3 and drops the record, so the next request
                    // builds a fresh task.
                    it.statusCode = 600
                    it.bodyStream = EmptyBodyStream()
                    it.contentLength = -3
                }
                removeRecord(downloadInfo.r1())
                notifyDownloadLock(downloadInfo.p0())
            }

            override fun onRetry(downloadInfo: DownloadInfo, baseException: BaseException?) {
                AppLogger.warn("JKL", "[Retry][SDK] : " + downloadInfo.p0())
            }

            override fun onFailed(downloadInfo: DownloadInfo, baseException: BaseException) {
                val tag = (taskRecords[downloadInfo.r1()]?.first ?: "") as String
                AppLogger.warn("JKL", "[Fail][SDK]" + "[" + tag + "]" + "[Duration:" + downloadInfo.Y() + "]")
                (taskRecords[downloadInfo.r1()]?.third)?.let {
                    // The error message comes from the exception; the status and length come from
                    // downloadInfo.
                    it.statusCode = downloadInfo.n0()
                    it.bodyStream = EmptyBodyStream()
                    it.contentLength = downloadInfo.d0()
                    it.errorMsg = baseException.b()
                }
                baseException.printStackTrace()
                removeRecord(downloadInfo.r1())
                notifyDownloadLock(downloadInfo.p0())
            }

            override fun onRetryScheduled(downloadInfo: DownloadInfo, baseException: BaseException?) {
            }

            override fun onFirstSucceeded(downloadInfo: DownloadInfo) {
            }

            override fun onFirstStarted(downloadInfo: DownloadInfo) {
            }

            override fun onStarted(downloadInfo: DownloadInfo) {
                val tag = (taskRecords[downloadInfo.r1()]?.first ?: "") as String
                AppLogger.info("JKL", "[Start][SDK]" + "[" + tag + "]")
            }

            override fun onSucceeded(downloadInfo: DownloadInfo) {
                val tag = (taskRecords[downloadInfo.r1()]?.first ?: "") as String
                AppLogger.info("JKL", "[Suc][SDK]" + "[" + tag + "]" + "[StatusCode:" + downloadInfo.n0() + "][TotalSize:" +
                        downloadInfo.p1() + "][Duration:" + downloadInfo.Y() + "]")
                // The body reads the downloaded file; the caller must close it to release the file
                // handle.
                val polarisFileInputStreamWrapper =
                    PolarisFileInputStreamWrapper(PolarisFileWrapper(downloadInfo.h1()))
                val responseStream = ReadableStreamAdapter(FileCloseInputStream(polarisFileInputStreamWrapper,
                    polarisFileInputStreamWrapper))
                (taskRecords[downloadInfo.r1()]?.third)?.let {
                    it.statusCode = 200
                    it.bodyStream = responseStream
                    it.contentLength = downloadInfo.p1()
                }
                // Removing the record first is harmless, because sendFile already holds the same
                // record and returns its updated response.
                removeRecord(downloadInfo.r1())
                notifyDownloadLock(downloadInfo.p0())
            }

            override fun onProgress(downloadInfo: DownloadInfo) {
                // Progress is forwarded only when a listener was given; it does not wake the
                // waiter, and neither do retry callbacks.
                listener?.onProgress(downloadInfo.T(), downloadInfo.p1())
            }

            override fun onPrepared(downloadInfo: DownloadInfo) {
            }
        })
        return downloadTask
    }

    private fun getRecord(netRequest: NetRequest): TriResult<String, a_2, NetResponse>? {
        return taskRecords[netRequest.url]
    }

    /** 阻塞当前线程，直到下载回调通过 notifyDownloadLock 唤醒 */
    private fun waitForDownloadLock(task: a_2) {
        val id = task.v()
        // Whichever side arrives first creates the lock, so both synchronize on one object for
        // this id.
        downloadLocks.computeIfAbsent(id) { Any() }?.let {
            synchronized(it) {
                try {
                    // No timeout: returns once a callback has marked this id, or on interrupt,
                    // whose status is kept for the caller.
                    while (!notifiedIds.remove(id)) {
                        it.wait()
                    }
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // If a callback fires after this removal, it creates a fresh lock, and its mark stays for
        // the next wait.
        downloadLocks.remove(id)
    }

    private fun removeRecord(url: String) {
        taskRecords.remove(url)
    }

    private fun notifyDownloadLock(id: Int) {
        // The id is marked so a waiter that registers after this callback still returns.
        downloadLocks.computeIfAbsent(id) { Any() }?.let {
            synchronized(it) {
                try {
                    // The mark is set while holding the monitor, so a waiter testing it under the
                    // same lock cannot miss the wakeup.
                    notifiedIds.add(id)
                    it.notifyAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun sendFile(netRequest: NetRequest, path: String, tag: String, listener: ProgressListener?): NetResponse {
        var record = getRecord(netRequest)
        var task = record?.second
        // A task id of 0 is treated as unusable, so a new task is built even if a record exists.
        if (task == null || task.v() == 0) {
            task = buildDownloadTask(androidContext, netRequest, path, listener)
            // The record is stored before task.n() runs, so any callback triggered from it can
            // find the record.
            record = createRecord(netRequest, tag, task)
            task.n()
            AppLogger.info("JKL", "[ReceiveRequest][SDK]" + "[" + tag + "]")
        } else {
            AppLogger.info("JKL", "[ResumeRequest][SDK]" + "[" + tag + "]")
            // Resumes by task id; the stored record and its response object are reused, so the
            // callbacks rewrite them again.
            Downloader.getInstance(androidContext).resume(task.v())
        }
        waitForDownloadLock(task)
        // This returns whatever the last callback wrote. For example, a pause followed by a
        // successful resume yields 200, while an interrupt before any callback leaves 601 on a new
        // task.
        return record?.third ?: NetResponse(601, EmptyBodyStream(), -1)
    }

    override fun query(netRequest: NetRequest): NetResponse {
        // Delegates directly to the wrapped client, with no task, record or blocking.
        return client.send(netRequest)
    }
}
