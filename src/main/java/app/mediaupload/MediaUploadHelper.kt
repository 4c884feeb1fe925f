/*
 * Wraps callback-based uploaders in suspend functions. Each one switches to the IO dispatcher,
 * waits until the uploader reports a result, sends an analytics event and then resumes the caller
 * with that result. Single-image uploads go through the image or chat uploader and report via
 * reportUploadResults. Batch uploads go through MultiUploader and use the status-event reporter
 * when any source is a video. Both reporters derive the same fields from the result list: count,
 * private-source flag, success count, first failure code and total size in KiB. The start time is
 * captured before each task starts so the event can measure the upload's duration.
 */
package app.mediaupload

import android.os.SystemClock
import app.diagnostics.Ensure
import com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.ImageUploaderWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import chat.image.ChatPrivateImageUploader
import executor.ExecutorDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import upload2.UploadEventBuilder
import upload2.UploadStatusEventBuilder
import upload.MultiUploader

object MediaUploadHelper {
    /**
     * Successes are results that are neither FailResult nor CancelResult. Code 0 is set only when
     * at least one succeeded, and the first failure then overwrites it. So a batch of two
     * successes and one failure reports the failure's code with a success count of 2.
     */
    private fun reportUploadResults(
        startTime: Long,
        resultList: List<UploadResult>,
        channelType: String,
        uploadFrom: String,
        scenario: String?
    ) {
        val sources = resultList.map { it.source }
        val eventBuilder = UploadEventBuilder(startTime)
        eventBuilder.setCount(resultList.size)
        eventBuilder.setUploadType(sources.find { it is MediaSource2.PrivateSource })
        eventBuilder.addParam("channel_type", channelType)
        eventBuilder.addParam("biz_type", uploadFrom)
        scenario?.let {
            eventBuilder.addParam("scenario", it)
        }
        val successNum =
            resultList.count { it !is UploadResult.FailResult && it !is UploadResult.CancelResult }
        if (successNum > 0) {
            eventBuilder.setSuccessCount(successNum)
            eventBuilder.setCode(0)
        }
        resultList.filterIsInstance<UploadResult.FailResult>().firstOrNull()?.let {
            eventBuilder.setCode(it.code)
            eventBuilder.setErrorReason(it.message)
        }
        // Sizes are summed in KiB with integer division per file, so a 1500-byte file adds 1 and a
        // 900-byte file adds 0. A path whose length lookup throws is reported and adds 0 rather
        // than stopping the event.
        var sourceSize = 0L
        sources.forEach {
            sourceSize += runCatching { PolarisFileWrapper(it.localPath).length() / 1024 }
                .onFailure { e ->
                    Ensure.reportThrowableWithMessage(e, "not file , path = ${it.localPath}")
                }.getOrElse { 0L }
        }
        eventBuilder.setTotalFileSize(sourceSize)
        eventBuilder.send()
    }

    /**
     * Derives the same fields as reportUploadResults, but sends them through the status event
     * builder and passes the private-source flag as a boolean.
     */
    private fun reportUploadEventWithStatus(
        startTime: Long,
        resultList: List<UploadResult>,
        channelType: String,
        uploadFrom: String,
        scenario: String?
    ) {
        val sources = resultList.map { it.source }
        val privateSource = sources.find { it is MediaSource2.PrivateSource } != null
        val eventBuilder = UploadStatusEventBuilder(startTime)
        eventBuilder.logCount(resultList.size)
        eventBuilder.logUploadType(privateSource)
        eventBuilder.put("channel_type", channelType)
        eventBuilder.put("biz_type", uploadFrom)
        scenario?.let {
            eventBuilder.put("scenario", it)
        }
        val successNum =
            resultList.count { it !is UploadResult.FailResult && it !is UploadResult.CancelResult }
        if (successNum > 0) {
            eventBuilder.logSuccessCount(successNum)
            eventBuilder.logCode(0)
        }
        resultList.filterIsInstance<UploadResult.FailResult>().firstOrNull()?.let {
            eventBuilder.logCode(it.code)
            eventBuilder.logErrorReason(it.message)
        }
        var sourceSize = 0L
        sources.forEach {
            sourceSize += runCatching { PolarisFileWrapper(it.localPath).length() / 1024 }
                .onFailure { e ->
                    Ensure.reportThrowableWithMessage(e, "not file , path = ${it.localPath}")
                }.getOrElse { 0L }
        }
        eventBuilder.logTotalFileSize(sourceSize)
        eventBuilder.send()
    }

    /**
     * Resumes from the callback's onResult after reporting the result with an empty scenario.
     */
    suspend fun uploadImage(
        params: MediaSource2.ImageSource,
        channelType: String = "app",
        uploadFrom: String = ""
    ) = withContext(ExecutorDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<UploadResult> {
            // Taken before the task starts so the reported duration covers the whole upload.
            val startTime = SystemClock.uptimeMillis()
            val task = ImageUploaderWrapper(params, object : UploadCallbackAdapter() {
                override fun onResult(result: UploadResult) {
                    reportUploadResults(
                        startTime,
                        listOf(result),
                        channelType,
                        uploadFrom,
                        ""
                    )
                    it.resume(result)
                }
            })
            task.start()
        }
    }

    /**
     * Reports under channel "app" whatever channelType is passed, and appends "-chat" to the biz
     * type, so an uploadFrom of "msg" is logged as "msg-chat".
     */
    suspend fun uploadImageOnlyForChat(
        params: MediaSource2.ImageSource,
        cid: String,
        channelType: String = "app",
        uploadFrom: String = ""
    ) = withContext(ExecutorDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<UploadResult> {
            val startTime = SystemClock.uptimeMillis()
            val task = ChatPrivateImageUploader(params, cid, object : UploadCallbackAdapter() {
                override fun onResult(result: UploadResult) {
                    reportUploadResults(
                        startTime,
                        listOf(result),
                        "app",
                        "$uploadFrom-chat",
                        ""
                    )
                    it.resume(result)
                }
            })
            task.start()
        }
    }

    /**
     * Resumes with the list given to onResults; per-item onResult calls do nothing here.
     */
    suspend fun uploadMedia(
        params: List<MediaSource2>,
        channelType: String = "app",
        uploadFrom: String = "",
        needRemoveUserId: Boolean = false,
        scenario: String? = ""
    ) = withContext(ExecutorDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<List<UploadResult>> {
            val startTime = SystemClock.uptimeMillis()
            val uploadTask = MultiUploader(params, uploadFrom, needRemoveUserId,
                object : MultiResultListener {
                    // Guards against resuming the continuation more than once
                    private val resume = AtomicBoolean(false)

                    override fun onResult(result: UploadResult) {
                    }

                    override fun onResults(resultList: List<UploadResult>) {
                        // A single video anywhere in the batch switches the whole batch to the
                        // status event.
                        val isVideo = params.find { it is MediaSource2.VideoSource } != null
                        if (isVideo) {
                            reportUploadEventWithStatus(startTime, resultList, channelType, uploadFrom, scenario)
                        } else {
                            reportUploadResults(startTime, resultList, channelType, uploadFrom, scenario)
                        }
                        // Every onResults call sends an event, but only the first one resumes the
                        // continuation.
                        if (resume.compareAndSet(false, true)) {
                            it.resume(resultList)
                        }
                    }
                })
            uploadTask.start()
        }
    }
}
