/*
 * Runs one media-picking session from launch to result. launchSelector copies the builder's values
 * into fields, swaps in the result listener, sets the state to CHOOSING and starts a path chosen
 * by mode. The picked media come back through addMedias, addVideos or setStandardMatrix, which are
 * ignored while PROCESSING and otherwise call processing(). processing() crops or compresses on
 * the IO dispatcher, can shrink images to maxFileSize, drops images without a positive size, can
 * upload, and then hands the result to the listener on the main thread. All state changes go
 * through setState, which notifies softly held listeners and closes the loading dialog on end
 * states.
 */
package app.media.selector

import android.content.Intent
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.events.EventBuilder
import chooser.ChooserFiles
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.ImageChooserActivity
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.edit.ImageEditActivity
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import compress.CompressUtils
import compress.UploadSource
import upload2.UploadConfig
import image.crop.CropUtils
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.compat.CompatHelper
import media.info.MediaInfoUtil
import gallery.media.MediaProcessor
import gallery.media.MediaSelectBuilder
import gallery.media.IMediaSelector as MediaSelector
import gallery.media.IMediaSelector.SelectorState
import gallery.media.IMediaSelector.SelectorStateListener
import rr.MediaSource
import app.imageselect.ImageSelectMonitor
import app.imageselect.ImageSelectMonitor.SelectState
import app.gallery3.GalleryMediaHelper
import settings.SettingsManager2
import app.upload.TokenManager
import app.mediaupload.MediaSource2.PrivateSource
import app.mediaupload.MediaSource2.PrivateSource.PrivateService
import app.mediaupload.MediaUploadHelper
import java.io.File
import java.lang.ref.SoftReference

class MediaSelectorImpl : MediaSelector{

    companion object

    /**
     * Receives the final result. The old one is cancelled and replaced on each launch, reset
     * cancels and drops it, and processing sets it to null after delivery, so a listener receives
     * at most one result.
     */
    private var mediaSelectListener: MediaProcessor? = null
    internal var loadingDialog: MuxLoadingDialog? = null
    /**
     * Chooses the launch path in startInner2: 2 and 3 open the chooser, 1 starts capture and 4
     * uses preset files. Mode 3 also makes addMedias wait for setStandardMatrix and is the only
     * mode that preloads a video token.
     */
    internal var mode = 2
    /**
     * Written only through setState, so listeners see every transition together with the previous
     * value.
     */
    override var state: SelectorState = SelectorState.NONE
        private set
    private var maxMediaCount: Int = 1  // 最大选择数量
    private var compressEnabled = false // 是否开启压缩功能
    /**
     * For these six values, -1 means "use the settings default"; compressImage and compressVideo
     * each check against -1. imageMaxWidth is passed as the image target quality, imageMaxHeight
     * as the max compress pixel count, and videoMaxDuration as the video target bit rate.
     */
    private var videoWidth: Int = -1 // 压缩配置
    private var videoHeight: Int = -1 // 压缩配置
    private var frameRate: Int = -1
    private var videoMaxDuration: Long = -1
    private var imageMaxHeight: Int = -1
    private var imageMaxWidth: Int = -1
    private var needCameraCapture: Boolean = true
    /**
     * Null means no size cap. When it is set, processing passes each image result through
     * compressImageToMaxSize with this value.
     */
    private var maxFileSize: Long? = null
    /**
     * When true, addMedias only stores the selection and processing crops uploadMedia with
     * matrices instead of compressing selectedMedia.
     */
    internal var mediaNeedCrop: Boolean = false
    private var needPostProcess = false
    private var isWassEnabled = false
    /**
     * processing compares this against the LEGACY_WASS identifier; any other value uploads through
     * WASS.
     */
    private var wassSource: String = PrivateService.WASS.identifier
    private var from = "default"
    private var needRestrictRatio: Boolean = true
    private var isH5 = false
    internal var needUpload = true
    private var files: List<File>? = null
    private var shootConfig: String? = null
    var newEditorConfig: String? = null
        private set
    private var editStyle: Int = 0
    private var scenario = ""
    /**
     * The construction time is only a default; launchSelector overwrites it with the builder's
     * startTimeMillis before any session starts.
     */
    private var traceId = System.currentTimeMillis()

    /**
     * Lazy, so the settings are read on first use and then reused for the life of this object.
     */
    private val uploadConfig: UploadConfig by lazy {
        SettingsManager2.getSettings(UploadSettings::class.java).uploadConfig
    }


    /**
     * Soft references keep registration from holding a listener alive; cleared entries are pruned
     * during setState.
     */
    private val listeners = ArrayList<SoftReference<SelectorStateListener>>()

    /**
     * selectedMedia is the compress input, while uploadMedia and matrices are the crop input,
     * paired by index in doCrop.
     */
    private var selectedMedia: List<MediaBean> = emptyList()
    private var uploadMedia: List<MediaBean> = emptyList()
    private var matrices: List<StandardMatrix> = emptyList()

    override fun addListener(listener: SelectorStateListener) {
        listeners.add(SoftReference(listener))
    }

    /**
     * Acts only on lists of equal length: 3 images with 3 matrices start processing, while 3
     * images with 2 matrices change nothing.
     */
    override fun setStandardMatrix(uris: List<MediaBean.Image>, standardMatrixs: List<StandardMatrix>) {
        if (state == SelectorState.PROCESSING) {
            return
        }

        if (uris.size == standardMatrixs.size) {
            uploadMedia = uris
            matrices = standardMatrixs
            processing()
        }
    }

    override fun addMedias(uris: List<MediaBean>) {
        if (state == SelectorState.PROCESSING) {
            return
        }
        selectedMedia = uris
        // Processing waits here for crop matrices, or in mode 3 for setStandardMatrix. The stored
        // selection is still used later.
        if (mediaNeedCrop || mode == 3) {
            // 已经选择资源，等待裁切
            return
        }
        processing()
    }

    /**
     * Restarts processing on the selection stored by addMedias. Nothing happens when that
     * selection is empty or a run is under way.
     */
    override fun addVideos(uris: List<MediaBean.Video>) {
        if (state == SelectorState.PROCESSING) {
            return
        }
        if (selectedMedia.isNotEmpty()) {
            processing()
        }
    }

    override val sessionId: String
        get() = if (isH5) "h5" else "app"

    /**
     * Every launch overwrites all configuration fields. They are assigned before startInner2,
     * because that method and later processing read them.
     */
    override fun launchSelector(mediaSelectBuilder: MediaSelectBuilder, activity: FragmentActivity) {
        mode = mediaSelectBuilder.maxVideoCount
        traceId = mediaSelectBuilder.startTimeMillis
        compressEnabled = mediaSelectBuilder.isMultiSelect
        maxMediaCount = mediaSelectBuilder.selectCount
        maxFileSize = mediaSelectBuilder.timeLimit
        needCameraCapture = mediaSelectBuilder.isShowVideo
        mediaNeedCrop = mediaSelectBuilder.isShowCamera
        needPostProcess = mediaSelectBuilder.isShowGallery
        isWassEnabled = mediaSelectBuilder.isShowPreview
        wassSource = mediaSelectBuilder.uploadChannel
        from = mediaSelectBuilder.bizTag
        needRestrictRatio = mediaSelectBuilder.isShowPhoto
        isH5 = mediaSelectBuilder.isShowCrop
        needUpload = mediaSelectBuilder.isShowAlbum
        scenario = mediaSelectBuilder.title
        files = mediaSelectBuilder.selectedFiles
        newEditorConfig = mediaSelectBuilder.sourcePath
        shootConfig = mediaSelectBuilder.sourceTag
        editStyle = mediaSelectBuilder.sourceType
        videoWidth = mediaSelectBuilder.minWidth
        videoHeight = mediaSelectBuilder.maxWidth
        frameRate = mediaSelectBuilder.minHeight
        videoMaxDuration = mediaSelectBuilder.maxDurationMs
        imageMaxHeight = mediaSelectBuilder.minSizeKb
        imageMaxWidth = mediaSelectBuilder.maxSizeKb

        // Mode 3 forces capture, compressEnabled and crop off whatever the builder says.
        // setStandardMatrix then only triggers processing, and the compress path runs on
        // selectedMedia with the settings quality.
        if (3 == mediaSelectBuilder.maxVideoCount) {
            needCameraCapture = false
            compressEnabled = false
            mediaNeedCrop = false
        }
        replaceListener(mediaSelectBuilder.mMediaSelectListener)
        // Runs before the chooser starts, so listeners see CHOOSING first. setState must run on
        // the UI thread.
        setState(SelectorState.CHOOSING)
        startInner2(activity)
    }

    override fun reset() {
        // 取消选择器
        ImageSelectMonitor.launchStateUpdate(SelectState.CANCEL)
        mediaSelectListener?.cancel()
        mediaSelectListener = null
    }

    override fun removeListener(listener: SelectorStateListener) {
        // Matches are collected first and then removed, so the list is not changed while it is
        // iterated. Every entry whose referent equals the listener is removed.
        val removeList = ArrayList<SoftReference<SelectorStateListener>>()
        listeners.forEach {
            if (it.get() == listener) {
                removeList.add(it)
            }
        }
        listeners.removeAll(removeList)
    }

    private suspend fun compressImage(media: MediaBean.Image): MediaSource? {
        // If the builder set imageMaxWidth, it replaces this quality. For example, 80 gives
        // targetQuality 80 whatever compressEnabled is.
        val quality = if (compressEnabled)
            uploadConfig.bdImageCompressQuality
        else
            IUploadOptABSettings.getConfig4().pictureCompressQuality
        return CompressUtils.compressImage(
            UploadSource.Image(
                uri = media.uri,
                targetQuality = if (imageMaxWidth != -1) imageMaxWidth else quality
                , orientation = media.orientation, targetFormat = media.format,
                maxCompressPixel = if (imageMaxHeight != -1) imageMaxHeight else IUploadOptABSettings.getConfig4().pictureCompressMaxPixel
            )
        )?.let {
            MediaSource.Image(it.localPath, it.width, it.height, media)
        } ?: ChooserFiles.copyUriToTempFile(media.uri, ".jpg")?.let { path ->
            MediaInfoUtil.imageInfoFromPath(path)?.let {
                MediaSource.Image(path, it.width, it.height, media)
            }
        }
    }

    private suspend fun compressVideo(media: MediaBean.Video): MediaSource? {
        val uploadOptABSettings = IUploadOptABSettings.getConfig4()

        // Each target falls back to the settings value when its field is -1. For example,
        // videoWidth 720 with videoHeight -1 gives maxWidth 720 and the settings target height.
        return CompressUtils.compressVideo(
            UploadSource.Video(
                uri = media.uri, maxWidth = if (videoWidth != -1) videoWidth else uploadOptABSettings.videoCompressTargetWidth, maxHeight = if (videoHeight != -1) videoHeight else uploadOptABSettings.videoCompressTargetHeight,
                targetBitRate = if (videoMaxDuration != -1L) videoMaxDuration else uploadOptABSettings.videoCompressTargetBitRate, targetFrameRate = if (frameRate != -1) frameRate else uploadOptABSettings.videoCompressTargetFPS,
                suffix = media.fileExtension
            )
        )?.let {
            MediaSource.Video(
                localPath = it.localPath, width = it.width, height = it.height,
                size = PolarisFileWrapper(it.localPath).length(), duration = it.duration
            )

        } ?: ChooserFiles.copyUriToTempFile(media.uri, media.fileExtension)?.let { path ->
            MediaInfoUtil.videoInfoFromPath(path)?.let {
                MediaSource.Video(
                    localPath = path, width = it.width, height = it.height,
                    size = PolarisFileWrapper(path).length(), duration = it.duration
                )
            }
        }
    }

    private suspend fun doCompress(): List<MediaSource> {
        val startTime = System.currentTimeMillis()

        val deferred = ArrayList<Deferred<MediaSource?>>()
        // withContext returns only after all its async children finish, so the awaitAll below just
        // collects results that are already done.
        withContext(ExecutorDispatchers.ioDispatcher) {
            selectedMedia.forEach { media ->
                deferred.add(this.async(ExecutorDispatchers.ioDispatcher) {
                    when (media) {
                        is MediaBean.Image -> compressImage(media)
                        is MediaBean.Video -> compressVideo(media)
                        else -> {
                            CompatHelper.logDebug("MediaSelectorImpl", "unknown type = $media")
                            null
                        }
                    }
                })
            }
        }
        // The event counts every attempt, not every success. For example, 4 items with 1 failure
        // over 2000 ms send count 4 and single_duration 500, and the method returns 3 sources.
        val result = deferred.awaitAll().filterNotNull()
        val mediaCount = deferred.size
        // This guard skips the event for an empty selection and avoids dividing by zero.
        if (mediaCount > 0) {
            val cost = System.currentTimeMillis() - startTime
            val event = EventBuilder("rd_media_selector_compress")
            event.put("duration", cost)
            event.put("count", mediaCount)
            event.put("single_duration", cost / mediaCount)
            event.send()
        }
        return result
    }

    private suspend fun doCrop(): List<MediaSource.Image> {
        val cropResultMedia = ArrayList<MediaSource.Image>()
        // zip pairs items by index and stops at the shorter list. Crops that return null are left
        // out, so the result can be shorter than uploadMedia.
        uploadMedia.zip(matrices) { mediaBean, matrix ->
            val quality = if (compressEnabled) {
                uploadConfig.bdImageCompressQuality
            } else {
                // An image marked with a whiteBackground extra is cropped at quality 100, but only
                // when compressEnabled is off.
                if ((mediaBean is MediaBean.Image) && (mediaBean.extras["whiteBackground"] == true)) {
                    100
                } else {
                    IUploadOptABSettings.getConfig4().pictureCompressQuality
                }
            }

            CropUtils.crop(mediaBean.uri, matrix, quality,
                    orientation = if (mediaBean is MediaBean.Image) mediaBean.orientation else 0,
                    targetFormat = if (mediaBean is MediaBean.Image) mediaBean.format else null)
                    ?.run { MediaSource.Image(localPath, width, height, mediaBean) }?.let {
                        cropResultMedia.add(it)
                    }
        }
        return cropResultMedia
    }

    @UiThread
    private fun setState(targetState: SelectorState) {
        val from = state
        state = targetState
        dismissDialogForState(targetState)
        // The list is copied first, so removing cleared references inside the loop does not
        // disturb the iteration.
        listeners.toList().forEach {
            val listener = it.get()
            if (listener != null) {
                listener.onStateChanged(from, targetState)
            } else {
                listeners.remove(it)
            }
        }
    }

    private fun dismissDialogForState(targetState: SelectorState) {
        // Only end states and NONE close the dialog; CHOOSING and PROCESSING keep it open.
        when (targetState) {
            SelectorState.NONE,
            SelectorState.FAILED,
            SelectorState.SUCCEED -> {
                this.loadingDialog?.dismiss()
                this.loadingDialog = null
            }
            else -> {}
        }
    }

    private fun preloadToken(mode: Int) {
        // A value of 0 turns preloading off. Otherwise only mode 3 fetches a token, and from ==
        // "im" picks the im_selector token.
        if (uploadConfig.tokenPreloadEnable == 0) {
            return
        }
        CompatHelper.logPlain("MediaSelectorImpl", "preloadToken")
        val inUserless = from == "im"
        if (mode == 3) {
            if (inUserless) {
                TokenManager.fetchVideoToken("im_selector")
            } else {
                TokenManager.fetchVideoTokenUserOption("selector")
            }
        }
    }

    private fun processing() {
        // Setting PROCESSING first makes the add methods and setStandardMatrix ignore further
        // calls until an end state is set.
        setState(SelectorState.PROCESSING)
        // The local copy fixes the size cap at its value when this run starts.
        val maxFileSize = maxFileSize
        // The scope is created for this run alone, so it is not tied to any activity lifecycle and
        // keeps running after reset.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            val mediaSources: List<MediaSource> = if (mediaNeedCrop) {
                doCrop()
            } else {
                ImageSelectMonitor.launchStateUpdate(SelectState.COMPRESS)
                preloadToken(mode)
                doCompress()
            }
            val processResult = if (maxFileSize != null) {
                mediaSources.map { mediaSource ->
                    if (mediaSource is MediaSource.Image) {
                        GalleryMediaHelper.compressImageToMaxSize(mediaSource, maxFileSize)
                    } else {
                        mediaSource
                    }
                }
            } else {
                mediaSources
            }.filter {
                // Images with a width or height of 0 or less are dropped; videos are always kept.
                !(it is MediaSource.Image) || (it.width > 0 && it.height > 0)
            }

            // Uploads only when post-processing is on, the list is not empty and its first item is
            // an image. Otherwise the result is null.
            val mediaUploadResult = if (needPostProcess && processResult.isNotEmpty() && processResult.getOrNull(0) is MediaSource.Image) {
                MediaUploadHelper.uploadMedia(processResult.map { it.localPath.run {
                                    // When WASS is on, a LEGACY_WASS wassSource picks that service
                                    // and any other value picks WASS; when it is off, PSS is used.
                                    if (isWassEnabled) {
                                        if (wassSource == PrivateService.LEGACY_WASS.identifier) {
                                            PrivateSource(this, PrivateService.LEGACY_WASS)
                                        } else {
                                            PrivateSource(this, PrivateService.WASS)
                                        }
                                    } else {
                                        PrivateSource(this, PrivateService.PSS)
                                    }
                                }}, scenario = "upload_inner")
            } else { null }

            // The main dispatcher is needed because setState is marked @UiThread. It also delivers
            // the listener callbacks on the main thread.
            withContext(ExecutorDispatchers.mainDispatcher) {
                ImageSelectMonitor.launchStateUpdate(SelectState.FINISH)
                if (needPostProcess) {
                    // May pass null when post-processing is on but no upload ran, for example when
                    // the first item was a video.
                    mediaSelectListener?.uploadMedias(mediaUploadResult)
                } else {
                    mediaSelectListener?.deleteMedias(processResult)
                }
                ImageSelectMonitor.launchStateUpdate(SelectState.END)
                // The listener is dropped once this selection's result is delivered.
                mediaSelectListener = null
                // An empty result ends as FAILED even though the listener was still called with it.
                setState(if (processResult.isEmpty()) SelectorState.FAILED else SelectorState.SUCCEED)
            }

        }
    }


    /**
     * The previous listener is cancelled before it is replaced, so a new launch drops any result
     * still pending for the old one.
     */
    private fun replaceListener(listener: MediaProcessor?) {
        this.mediaSelectListener?.cancel()
        this.mediaSelectListener = listener
    }


    private fun startInner2(activity: FragmentActivity) {
        // Modes other than 1 to 4 start nothing, so the state stays CHOOSING.
        when(mode){
            2, 3 -> {
                val intent = Intent(activity, ImageChooserActivity::class.java)
                ImageSelectMonitor.startSession(traceId, scenario, mode)
                // These extras give the chooser the launch settings copied from the builder.
                intent.putExtra("key_mode", mode)
                intent.putExtra("key_trace_id", traceId)
                intent.putExtra("key_max_media_count", maxMediaCount)
                intent.putExtra("key_need_camera_capture", needCameraCapture)
                intent.putExtra("key_scenario", scenario)
                intent.putExtra("key_media_need_crop", mediaNeedCrop)
                intent.putExtra("key_max_file_size", maxFileSize)
                intent.putExtra("key_need_upload", needUpload)
                intent.putExtra("key_from", from)
                intent.putExtra("key_need_restrict_ratio", needRestrictRatio)
                intent.putExtra("key_new_editor_config", newEditorConfig)
                intent.putExtra("key_shoot_config", shootConfig)
                activity.startActivity(intent)
            }

            1 -> {
                ImageSelectMonitor.startSession(traceId, scenario, mode)
                // takes a photo and processes it (StartInnerCoroutine.kt)
                activity.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
                    startInner(activity)
                }
            }
            4 -> {
                ImageSelectMonitor.startSession(traceId, scenario, mode)
                activity.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
                    // A missing file list ends the session through reset.
                    val imageList = files ?: run {
                        reset()
                        return@launch
                    }
                    val imageBeanList = ArrayList<MediaBean.Image>()
                    withContext(ExecutorDispatchers.ioDispatcher) {
                        collectImages(imageList, imageBeanList)
                    }
                    // A size mismatch means some files produced no image bean. In that case the
                    // whole session is cancelled rather than run on part of the files.
                    if (imageBeanList.size != imageList.size) {
                        CompatHelper.logDebug("MediaSelectorImpl", "startInner() capture imageBean is null")
                        reset()
                        return@launch
                    }
                    // addMedias runs before the editor opens. Without crop it starts processing at
                    // once; with crop it waits for setStandardMatrix.
                    addMedias(imageBeanList)
                    // A non-null editor config opens the editor, and null opens the cropper.
                    if (newEditorConfig != null) {
                        ImageEditActivity.start(activity, imageBeanList, editStyle, newEditorConfig)
                    } else {
                        ImageCropperActivity.startForChoose(activity, imageBeanList, needUpload)
                    }
                }
            }
        }
    }

}
