/*
 * Runs a media pick-and-process flow. start copies the options from a MediaSelectBuilder, sets the
 * state to CHOOSING and opens a chooser or runs a coroutine depending on selectMode. Callers then
 * pass the chosen media back through setSelectedMedia, setImagesAndMatrices or setVideos. These
 * start background processing: every item is compressed in parallel, or images are cropped with
 * their matching matrices. The results are size-limited, zero-sized images are dropped, an upload
 * may follow, and the results are handed to ProcessingCoroutine on the main thread. Each state
 * change goes through setState, which notifies soft-referenced listeners; new input is ignored
 * while PROCESSING.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.selector

import android.content.Intent
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.edit.ImageEditActivity
import gallery.media.IMediaSelector as MediaProcessState
import com.bytedance.i18n.magellan.business.gallery.service.MediaSaver
import com.bytedance.i18n.magellan.business.gallery.service.MediaSelectBuilder
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import compressor.CompressRequest
import compressor.TooltipBundle
import cropper.ImageCropper
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import filelimit.FileSizeLimiter
import logging.Logger2 as Logger
import mediacache.MediaCacheHelper
import mediainfo.MediaInfoReader
import mediaresult.CompressResult
import app.registry.ServiceRegistry as ServiceLocator
import tokenpreload.TokenProvider
import tracker.TaskTracker
import uploadconfig.UploadConfig
import uploader.UploadManager
import uploader.UploadParams
import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaSelectorImpl : MediaProcessState {

    companion object

    /**
     * Released whenever it is replaced in setActiveTaskInstance, and released then cleared in
     * cancel.
     */
    internal var activeTask: MediaSaver? = null
    private var compressEnabled: Boolean = false
    private var maxMediaCount: Int = 1
    /**
     * Null means startProcessing applies no FileSizeLimiter step.
     */
    private var maxFileSize: Long? = null
    private var needCameraCapture = true
    internal var mediaNeedCrop = false
    internal var legacyUploadEnabled = false
    internal var legacyWassEnabled = false
    /**
     * Only read when legacyWassEnabled: a value equal to the LEGACY_WASS key uploads with
     * LEGACY_WASS, and any other value uploads with WASS.
     */
    internal var wassSource = UploadParams.Item.Source.WASS.key()
    private var fromPage = "default"
    private var needRestrictRatio = true
    internal var needUpload = true
    private var scenario = ""
    /**
     * Chooses the branch in startInner2 (1, 2/3 or 4). Value 3 also turns off camera capture,
     * compression and crop in start, and keeps setSelectedMedia from starting processing.
     */
    internal var selectMode = 2
    /**
     * Defaults to creation time, but start always overwrites it with the builder's traceId.
     */
    private var traceId = System.currentTimeMillis()
    private var isH5 = false

    /**
     * Resolves the upload config through ServiceLocator once, on the first read of config, and
     * reuses it after that.
     */
    private val configLazy = lazy { ServiceLocator.get(UploadSettings::class.java).getUploadConfig() }

    private val config: UploadConfig get() = configLazy.value

    /**
     * Soft references do not keep listeners alive; cleared entries are pruned the next time
     * setState walks the list.
     */
    private val listeners = mutableListOf<SoftReference<MediaProcessState.ProcessListener>>()

    private var state: MediaProcessState.ProcessResult = MediaProcessState.ProcessResult.NONE
    internal var selectedMedia = listOf<MediaBean>()
    /**
     * selectedImages and standardMatrices are paired by index in doCrop; setImagesAndMatrices only
     * stores them when their sizes match.
     */
    private var selectedImages = listOf<MediaBean.Image>()
    private var standardMatrices = listOf<StandardMatrix>()
    internal var selectedFiles : List<File>? = null
    /**
     * For these video and image settings, -1 means "use the IUploadOptABSettings default" in
     * compressVideo and compressImage.
     */
    private var videoWidth = -1
    private var videoHeight = -1
    private var videoQuality = -1
    private var videoDurationLimit = -1L
    private var imageQuality: Int = -1
    private var imageMaxSize: Int = -1
    private var editorConfig: String? = null
    private var shootConfig: String? = null
    internal var editStyle: Int = 0
    internal var loadingDialog : MuxLoadingDialog? = null

    /**
     * The max size is config.imageQuality() when compressEnabled, otherwise the AB default; a
     * builder imageMaxSize other than -1 overrides both. For example, compressEnabled false and
     * imageMaxSize 500 give maxSize 500.
     */
    internal suspend fun compressImage(image: MediaBean.Image): CompressResult? {
        var maxSize = if (compressEnabled) {
            config.imageQuality()
        } else {
            IUploadOptABSettings.getConfig().defaultImageMaxSize()
        }
        if (imageMaxSize != -1) { // 自定义的imageSize
            maxSize = imageMaxSize
        }
        val maxWidth = image.getMaxSide()
        val fmt = image.getFormat()
        val quality = if (imageQuality != -1) { // 自定义的图片质量
            imageQuality
        } else {
            IUploadOptABSettings.getConfig().defaultImageQuality()
        }
        val bundle1 = TooltipBundle.compressImage(
            CompressRequest.Image(image.uri, maxSize = maxSize, maxSide = maxWidth, format = fmt, quality = quality)
        )
        return if (bundle1 != null) {
            CompressResult.Image(
                bundle1.path(),
                bundle1.width(),
                bundle1.height(), image
            )
        } else {
            // When the compressor returns null, a cached ".jpg" copy of the uri is used instead,
            // with its dimensions read from the file. The result is null if there is no cache or
            // it can't be read.
            val path = MediaCacheHelper.findCachedPath(image.uri, ".jpg")
            if (path != null) {
                val bundle = MediaInfoReader.readImage(path)
                if (bundle != null) {
                    CompressResult.Image(path, bundle.width(), bundle.height(), image)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }


    /**
     * Each of width, height, duration limit and quality takes the builder value unless it is -1,
     * then the AB default. The local config here hides the config property.
     */
    internal suspend fun compressVideo(video: MediaBean.Video): CompressResult? {
        val config = IUploadOptABSettings.getConfig()
        val width = if (this.videoWidth != -1) { videoWidth } else { config.defaultVideoWidth() }
        val height = if (this.videoHeight != -1) { videoHeight } else { config.defaultVideoHeight() }
        val durationLimit = if (this.videoDurationLimit != -1L) { videoDurationLimit } else { config.defaultVideoDurationLimit() }
        val quality = if (this.videoQuality != -1) { videoQuality } else { config.defaultVideoQuality() }
        val bundle = TooltipBundle.compressVideo(
            CompressRequest.Video(
                video.uri,
                width,
                height,
                durationLimit,
                quality,
                video.extension
            )
        )
        return if (bundle != null) {
            CompressResult.Video(
                bundle.path(),
                bundle.width(),
                bundle.height(),
                PolarisFileWrapper(bundle.path()).length(),
                bundle.duration()
            )
        } else {
            // Falls back to a cached copy with the video's own extension, and returns null if
            // there is none or its info can't be read.
            val path = MediaCacheHelper.findCachedPath(video.uri, video.extension)
            if (path != null) {
                val videoInfoBundle = MediaInfoReader.readVideo(path)
                if (videoInfoBundle != null) {
                    CompressResult.Video(
                        path,
                        videoInfoBundle.width(),
                        videoInfoBundle.height(),
                        PolarisFileWrapper(path).length(),
                        videoInfoBundle.duration()
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Starts one async compress job per selected item on the IO dispatcher, using
     * CompressTaskCoroutine. Because the jobs are children of withContext, it only returns once
     * all of them have finished. Failed items (null) are dropped, so the result can be shorter
     * than selectedMedia.
     */
    internal suspend fun doCompress() : List<CompressResult> {
        val start = System.currentTimeMillis()
        val async = mutableListOf<Deferred<CompressResult?>>()
        // TODO: 批量可以做优化
        withContext(AppDispatchers.io()) {
            selectedMedia.forEach {
                async.add(
                    async(AppDispatchers.io(), block = CompressTaskCoroutine(it, this@MediaSelectorImpl))
                )
            }
        }
        val result = async.awaitAll().filterNotNull()
        val size = async.size
        // The event counts every attempted item, including failures. single_duration is integer
        // division: 900 ms over 4 items gives 225. An empty selection emits nothing and returns an
        // empty list.
        if (size > 0) {
            val escape = System.currentTimeMillis() - start
            val event = EventBuilder("rd_media_selector_compress")
            event.param("duration", escape)
            event.param("count", size)
            event.param("single_duration", escape / size)
            event.emit()
        }
        return result
    }

    /**
     * 做crop的时候要使用前面返回回来的matrix, 所以必须要求图片和对应的matrix能够一一对应（size相同）
     */
    internal suspend fun doCrop() : List<CompressResult.Image> {
        val result = mutableListOf<CompressResult.Image>()
        selectedImages.zip(standardMatrices).forEach { pair ->
            var maxSize = if (compressEnabled) {
                config.imageQuality()
            } else if (pair.first is MediaBean.Image && (pair.first as MediaBean.Image).extras["whiteBackground"] == true) {
                100
            } else {
                IUploadOptABSettings.getConfig().defaultImageMaxSize()
            }
            val maxWidth = if (pair.first is MediaBean.Image) {
                (pair.first as MediaBean.Image).getMaxSide()
            } else {
                0
            }
            val fmt = if (pair.first is MediaBean.Image) {
                (pair.first as MediaBean.Image).getFormat()
            } else {
                null
            }
            val bundle = ImageCropper.crop(pair.first.uri, pair.second, maxSize, maxWidth, fmt)
            // A null crop result is skipped, so the returned list can be shorter than the pairs.
            bundle?.let { result.add(CompressResult.Image(it.path(),it.width(),it.height(), pair.first)) }
        }
        return result
    }

    /**
     * Only FAILED, NONE and SUCCEED dismiss and drop the dialog; CHOOSING and PROCESSING leave it
     * showing.
     */
    private fun dismissLoadingForState(state: MediaProcessState.ProcessResult) {
        when (state) {
            MediaProcessState.ProcessResult.FAILED,
            MediaProcessState.ProcessResult.NONE,
            MediaProcessState.ProcessResult.SUCCEED -> {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
            else -> {}
        }
    }

    /**
     * Does nothing when preloadMode is 0. Only selectMode 3 preloads, using the IM variant when
     * fromPage is "im".
     */
    internal fun preloadToken(selectMode: Int) {
        if (config.preloadMode() == 0) {
            return
        }
        Logger.i("MediaSelectorImpl", "preloadToken")
        when(selectMode) {
            3 -> {
                if (fromPage == "im") {
                    TokenProvider.preloadIm("im_selector")
                } else {
                    TokenProvider.preloadSelector("selector")
                }
            }
        }
    }

    /**
     * PROCESSING is set before the coroutine launches, so setter calls that arrive during the work
     * return early. maxFileSize is read once here, before the background work starts.
     */
    private fun startProcessing() {
        setState(MediaProcessState.ProcessResult.PROCESSING)
        val file = maxFileSize
        // The work runs in a fresh CoroutineScope on IO and is not tied to any activity lifecycle.
        CoroutineScope(AppDispatchers.io()).launch {
            // Compression path, or crop path when mediaNeedCrop; token preloading happens before
            // compressing so the token can be ready for the upload.
            var result = if (!mediaNeedCrop) {
                TaskTracker.updateStatus(TaskTracker.TaskStatus.COMPRESS)
                // 前置获取token
                preloadToken(selectMode)
                doCompress()
            } else {
                doCrop()
            }
            // Only images are limited by maxFileSize; videos pass through unchanged.
            result = file?.let { maxFileSize ->
                result.map { e -> if (e is CompressResult.Image) FileSizeLimiter.limit(e, maxFileSize) else e }
            } ?: result
            // 过滤掉宽或高为0的图片资源
            val filteredList = result.filter { it !is CompressResult.Image || (it.width > 0 && it.height > 0) }
            // Holds whatever UploadManager.upload returns, or stays null when no upload runs;
            // ProcessingCoroutine receives it either way.
            val uploadResult = AtomicReference<Any?>()
            // Upload runs only when legacy upload is on and the first filtered result is an image.
            // Then every item in the list is mapped to an upload item by its path.
            if (legacyUploadEnabled && filteredList.isNotEmpty() && filteredList.getOrNull(0) is CompressResult.Image) {
                uploadResult.set(
                    filteredList.map {
                        if (legacyWassEnabled) {
                            if (wassSource == UploadParams.Item.Source.LEGACY_WASS.key()) {
                                UploadParams.Item(it.path, UploadParams.Item.Source.LEGACY_WASS)
                            } else {
                                UploadParams.Item(it.path, UploadParams.Item.Source.WASS)
                            }
                        } else {
                            UploadParams.Item(it.path, UploadParams.Item.Source.PSS)
                        }
                    }.let {
                        UploadManager.upload(it, scene = "upload_inner")
                    }
                )
            }
            // Switches to the main dispatcher to deliver the results, so the final state change
            // runs on the UI thread.
            withContext(AppDispatchers.main(), ProcessingCoroutine(this@MediaSelectorImpl, uploadResult, filteredList))
        }
    }

    fun getEditorConfig(): String? = editorConfig

    /**
     * The previous task is released before the new one is stored.
     */
    private fun setActiveTaskInstance(task: MediaSaver?) {
        activeTask?.release()
        activeTask = task
    }

    @UiThread
    internal fun setState(state: MediaProcessState.ProcessResult) {
        val oldState = this.state
        this.state = state
        dismissLoadingForState(state)
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val l = iterator.next().get()
            if (l != null) {
                l.onSelectorStateChanged(oldState, this.state)
            } else {
                iterator.remove()
            }
        }
    }

    /**
     * Copies every builder option first, then applies the mode 3 overrides, swaps in the builder's
     * MediaSaver, sets CHOOSING, and only then opens the UI.
     */
    override fun start(
        mediaSelectBuilder: MediaSelectBuilder,
        activity: FragmentActivity
    ) {
        this.selectMode = mediaSelectBuilder.selectMode
        this.traceId = mediaSelectBuilder.traceId
        this.compressEnabled = mediaSelectBuilder.compressEnabled
        this.maxMediaCount = mediaSelectBuilder.maxMediaCount
        this.maxFileSize = mediaSelectBuilder.maxFileSize
        this.needCameraCapture = mediaSelectBuilder.needCameraCapture
        this.mediaNeedCrop = mediaSelectBuilder.mediaNeedCrop
        this.legacyUploadEnabled = mediaSelectBuilder.legacyUploadEnabled
        this.legacyWassEnabled = mediaSelectBuilder.legacyWassEnabled
        this.wassSource = mediaSelectBuilder.wassSource
        this.fromPage = mediaSelectBuilder.fromPage
        this.needRestrictRatio = mediaSelectBuilder.needRestrictRatio
        this.isH5 = mediaSelectBuilder.isH5
        this.needUpload = mediaSelectBuilder.needUpload
        this.scenario = mediaSelectBuilder.scenario
        this.selectedFiles = mediaSelectBuilder.selectedFiles
        this.editorConfig = mediaSelectBuilder.editorConfig
        this.shootConfig = mediaSelectBuilder.shootConfig
        this.editStyle = mediaSelectBuilder.editStyle
        this.videoWidth = mediaSelectBuilder.videoWidth
        this.videoHeight = mediaSelectBuilder.videoHeight
        this.videoQuality = mediaSelectBuilder.videoQuality
        this.videoDurationLimit = mediaSelectBuilder.videoDurationLimit
        this.imageQuality = mediaSelectBuilder.imageQuality
        this.imageMaxSize = mediaSelectBuilder.imageMaxSize

        if (3 == mediaSelectBuilder.selectMode) {
            this.needCameraCapture = false
            this.compressEnabled = false
            this.mediaNeedCrop = false
        }
        this.setActiveTaskInstance(mediaSelectBuilder.mediaSaver)
        setState(MediaProcessState.ProcessResult.CHOOSING)

        startInner2(activity)
    }

    /**
     * Mode 1 runs StartInnerCoroutine in the activity's lifecycleScope. Modes 2 and 3 open
     * ImageChooserActivity with the options as extras. Mode 4 works from selectedFiles. Any other
     * value does nothing, not even tracking.
     */
    private fun startInner2(activity: FragmentActivity) {
        when (selectMode) {
            1 -> {
                TaskTracker.startTracking(traceId, scenario, selectMode)
                activity.lifecycleScope.launch(AppDispatchers.main(), block = StartInnerCoroutine(activity, this))
            }
            2,
            3 -> {
                val intent = Intent(activity, ImageChooserActivity::class.java)
                TaskTracker.startTracking(traceId, scenario, selectMode)
                intent.putExtra("key_mode", selectMode)
                intent.putExtra("key_trace_id", traceId)
                intent.putExtra("key_max_media_count", maxMediaCount)
                intent.putExtra("key_need_camera_capture", needCameraCapture)
                intent.putExtra("key_scenario", scenario)
                intent.putExtra("key_media_need_crop", mediaNeedCrop)
                intent.putExtra("key_max_file_size", maxFileSize)
                intent.putExtra("key_need_upload", needUpload)
                intent.putExtra("key_from", fromPage)
                intent.putExtra("key_need_restrict_ratio", needRestrictRatio)
                intent.putExtra("key_new_editor_config", editorConfig)
                intent.putExtra("key_shoot_config", shootConfig)
                activity.startActivity(intent)
            }
            4 -> {
                TaskTracker.startTracking(traceId, scenario, selectMode)
                // 将传入的文件转换为图片列表后交给编辑页或裁剪页
                activity.lifecycleScope.launch(AppDispatchers.main()) {
                    // With no files there is nothing to show, so the flow is cancelled.
                    val files = selectedFiles ?: run {
                        this@MediaSelectorImpl.cancel()
                        return@launch
                    }
                    val imageList = mutableListOf<MediaBean>()
                    withContext(AppDispatchers.io(), AddImagesCoroutine(files, imageList))
                    // If any file fails to become an image bean, the whole flow is cancelled
                    // rather than continuing with a partial list.
                    if (imageList.size != files.size) {
                        Logger.w("MediaSelectorImpl", "startInner() capture imageBean is null")
                        this@MediaSelectorImpl.cancel()
                        return@launch
                    }
                    // Stored before the next page opens. Since mode 4 is not 3, this also starts
                    // processing at once when mediaNeedCrop is false.
                    this@MediaSelectorImpl.setSelectedMedia(imageList)
                    // A non-null editor config opens the edit page; otherwise the cropper page
                    // opens.
                    if (getEditorConfig() != null) {
                        ImageEditActivity.start(activity, imageList, editStyle, getEditorConfig())
                    } else {
                        ImageCropperActivity.start(activity, imageList, needUpload)
                    }
                }
            }
        }
    }

    /**
     * Duplicates are not checked. The caller must keep its own strong reference, or the listener
     * may be collected and silently dropped.
     */
    override fun addListener(listener: MediaProcessState.ProcessListener) {
        this.listeners.add(SoftReference(listener))
    }

    /**
     * Ignored while PROCESSING, or when the lists differ in size, so crop input always pairs one
     * matrix per image.
     */
    override fun setImagesAndMatrices(
        uris: List<MediaBean.Image>,
        standardMatrixs: List<StandardMatrix>
    ) {
        if (state == MediaProcessState.ProcessResult.PROCESSING) {
            return
        }
        if (uris.size != standardMatrixs.size) {
            return
        }
        this.selectedImages = uris
        this.standardMatrices = standardMatrixs
        startProcessing()
    }

    /**
     * With crop or mode 3 the media is only stored, and processing waits for setImagesAndMatrices
     * or setVideos.
     */
    override fun setSelectedMedia(uris: List<MediaBean>) {
        if (state == MediaProcessState.ProcessResult.PROCESSING) {
            return
        }
        this.selectedMedia = uris
        if (!mediaNeedCrop && selectMode != 3) {
            startProcessing()
        }
    }

    /**
     * Removes every entry whose referent equals the listener; cleared entries stay until setState
     * prunes them.
     */
    override fun removeListener(listener: MediaProcessState.ProcessListener) {
        this.listeners.removeAll(this.listeners.filter {
            it.get()?.let { e -> e == listener } ?: false
        })
    }

    /**
     * Starts processing of the media already stored by setSelectedMedia, but only when that list
     * is non-empty and nothing is processing.
     */
    override fun setVideos(uris: List<MediaBean.Video>) {
        if (state == MediaProcessState.ProcessResult.PROCESSING) {
            return
        }
        if (selectedMedia.isNotEmpty()) {
            startProcessing()
        }
    }

    override fun getPlatform(): String {
        return if (isH5) {
            "h5"
        } else {
            "app"
        }
    }

    override fun getState(): MediaProcessState.ProcessResult {
        return this.state
    }

    /**
     * Only updates the tracker and releases the active task; the state and listeners are left as
     * they are.
     */
    override fun cancel() {
        TaskTracker.updateStatus(TaskTracker.TaskStatus.CANCEL)
        activeTask?.release()
        activeTask = null
    }

}
