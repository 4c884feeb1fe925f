/*
 * Runs one upload task per media source and gathers their results. start builds a shared callback
 * and creates the uploader that matches each source's kind and, for private sources, its service.
 * It publishes the list under the object lock and starts every uploader. stop either stops the
 * published uploaders or records the request so that start stops them right after starting them.
 * Each result reaches the listener immediately, and once as many results as sources have arrived,
 * the full list is delivered once through onResults on an IO coroutine.
 */
package upload

import app.compat.CompatHelper
import app.mediaupload.MediaSource2
import app.mediaupload.MultiResultListener
import app.mediaupload.TaskController
import app.mediaupload.UploadCallbackAdapter
import app.mediaupload.UploadResult
import com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.IMVideoUploaderWrapper
import com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.ImageUploaderWrapper
import com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.VideoUploaderWrapper
import executor.ExecutorDispatchers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MultiUploader(
    params: List<MediaSource2>,
    private val uploadFrom: String,
    private val needRemoveUserId: Boolean,
    private val listener: MultiResultListener?
) : TaskController {
    private val params: Array<MediaSource2> = params.toTypedArray()
    /**
     * A copy-on-write list because results may arrive from several uploader threads at once; it
     * starts empty and is created on first use.
     */
    private val results = lazy { CopyOnWriteArrayList<UploadResult>(ArrayList<UploadResult>(this.params.size)) }
    private val startedFlag = AtomicBoolean(false)
    /**
     * Ensures onResults fires only once, even if two callbacks see the count reach the total at
     * the same time.
     */
    private val completedFlag = AtomicBoolean(false)
    /**
     * Only read or written inside synchronized(this), which also makes the value visible between
     * start and stop.
     */
    private var stopRequested = false

    // Do not mutate this field after its assignment.
    @Volatile private var uploaders: List<TaskController>? = null

    override fun start() {
        if (!startedFlag.compareAndSet(false, true)) {
            CompatHelper.logDebug("MultiUploader", "start more than one time")
            return
        }

        val callback = object : UploadCallbackAdapter() {
            override fun onResult(result: UploadResult) {
                this@MultiUploader.results.value.add(result)
                listener?.onResult(result)
                // This counts results rather than distinct sources: with 3 sources, the third
                // onResult triggers delivery. With no sources no callback ever runs, so onResults
                // is never called.
                if (this@MultiUploader.results.value.size == params.size && completedFlag.compareAndSet(false, true)) {
                    CompatHelper.logPlain("MultiUploader", "onComplete() call size = ${this@MultiUploader.results.value.size}")
                    // Delivered in a coroutine on the IO dispatcher, so the uploader's callback
                    // thread does not wait on the listener; stop does not cancel it.
                    GlobalScope.launch(ExecutorDispatchers.getIoDispatcher()) {
                        listener?.onResults(results.value)
                    }
                }
            }
        }

        val newUploaders = ArrayList<TaskController>(params.size)
        for (uploadRequest in params) {
            val newUploader: TaskController = when (uploadRequest) {
                is MediaSource2.ImageSource ->
                    ImageUploaderWrapper(uploadRequest, callback)
                is MediaSource2.VideoSource ->
                    if ("im" == uploadFrom) {
                        // The IM wrapper takes no needRemoveUserId flag, so that setting only
                        // affects non-IM video uploads.
                        IMVideoUploaderWrapper(uploadRequest, callback, uploadFrom)
                    } else {
                        VideoUploaderWrapper(
                            uploadRequest,
                            callback,
                            uploadFrom,
                            needRemoveUserId
                        )
                    }
                is MediaSource2.ObjectSource ->
                    ObjectUploaderWrapper(uploadRequest, callback)
                is MediaSource2.PrivateSource -> when (uploadRequest.service) {
                    MediaSource2.PrivateSource.PrivateService.PSS ->
                        PrivateImageUploader(uploadRequest, callback)
                    MediaSource2.PrivateSource.PrivateService.WASS ->
                        PrivateImageUploader2(uploadRequest, callback)
                    MediaSource2.PrivateSource.PrivateService.LEGACY_WASS ->
                        LegacyWassPrivateImageUploader(uploadRequest, callback)
                }
            }
            newUploaders += newUploader
        }

        // Reading the flag and publishing the list under one lock means an earlier stop sees a
        // null list and sets the flag, which start then sees. A later stop sees the list and stops
        // it itself.
        val doStop = synchronized(this) {
            val ret = stopRequested
            uploaders = newUploaders
            ret
        }
        // Uploaders are started before any deferred stop, so stop always reaches tasks that are
        // already running.
        uploaders?.forEach(TaskController::start)
        if (doStop) {
            uploaders?.forEach(TaskController::stop)
        }
    }

    override fun stop() {
        val newUploaders = synchronized(this) {
            stopRequested = true
            uploaders
        }
        newUploaders?.forEach(TaskController::stop)
    }

    companion object
}
