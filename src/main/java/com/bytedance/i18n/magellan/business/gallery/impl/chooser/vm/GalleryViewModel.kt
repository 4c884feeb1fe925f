package com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm

import analytics.events.PageEventTracker
import android.content.Intent
import app.bucket.Bucket
import app.bucket.Result
import app.gallery2.GalleryState
import app.gallery3.GalleryMediaHelper
import app.imageselect.ImageSelectMonitor
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import executor.ExecutorDispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.PushTracker

/**
 * The chooser's model: the media store's buckets and media (images in mode 2, videos in mode 3),
 * the selection up to maxMediaCount, the bucket list's open flag and the capture request.
 */
class GalleryViewModel : AssemViewModel<GalleryState>() {
    var mode = 2
        private set
    var maxMediaCount = 1
        private set
    var isMediaNeedCrop = false
        private set
    var isNeedUpload = false
        private set
    var from = ""
        private set
    var newEditorConfig: String? = null
        private set
    var shootConfig: String? = null
        private set
    private var needCameraCapture = false
    private var loadJob: Job? = null

    val isImMode: Boolean
        get() = from == "im"

    val eventLogger = PageEventTracker()

    override fun initialState(): GalleryState = GalleryState()

    /** Reads the extras that the media selector puts on the chooser's intent, then loads. */
    fun initFromIntent(intent: Intent) {
        mode = intent.getIntExtra("key_mode", 2)
        maxMediaCount = intent.getIntExtra("key_max_media_count", 1)
        needCameraCapture = intent.getBooleanExtra("key_need_camera_capture", false)
        isMediaNeedCrop = intent.getBooleanExtra("key_media_need_crop", false)
        isNeedUpload = intent.getBooleanExtra("key_need_upload", false)
        from = intent.getStringExtra("key_from") ?: ""
        newEditorConfig = intent.getStringExtra("key_new_editor_config")
        shootConfig = intent.getStringExtra("key_shoot_config")
        load(null)
    }

    private fun load(bucketId: Long?) {
        setState { copy(loading = true) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val (buckets, media) = withContext(ExecutorDispatchers.ioDispatcher) {
                if (mode == 3) {
                    GalleryMediaHelper.getVideoBuckets() to GalleryMediaHelper.getVideos(bucketId, needCameraCapture)
                } else {
                    GalleryMediaHelper.getImageBuckets() to GalleryMediaHelper.getImages(bucketId, needCameraCapture)
                }
            }
            setState { copy(buckets = buckets, mediaBeans = media, bucketIdSelected = bucketId, loading = false) }
        }
    }

    fun selectBucket(bucket: Bucket) {
        setState { copy(title = bucket.name) }
        load(bucket.id)
    }

    fun toggleFlag() {
        setState { copy(bucketListOpened = !bucketListOpened) }
    }

    /**
     * A selected item is unselected; an unselected one is added unless maxMediaCount are already
     * selected (the grid masks the others then). The capture cell asks for a capture instead.
     */
    fun selectMedia(media: MediaBean) {
        if (media is MediaBean.Capture) {
            setState { copy(captureState = Result.Idle()) }
            return
        }
        setState {
            when {
                media in uriSelected -> copy(uriSelected = uriSelected - media)
                uriSelected.size >= maxMediaCount -> this
                else -> copy(uriSelected = uriSelected + media)
            }
        }
    }

    fun updateSelectedList(list: List<MediaBean>) {
        setState { copy(uriSelected = list) }
    }

    fun setCaptureState(state: Result, force: Boolean) {
        setState { copy(captureState = state) }
    }

    /** Reloads the current bucket once the first load ran, so media added while the page was away shows. */
    fun onPageResume() {
        if (loadJob != null && !currentState.loading) load(currentState.bucketIdSelected)
    }

    fun reportSelectorEvent(event: String, btm: String, pageFinder: PageFinder) {
        PushTracker.reportEvent(event, btm, pageFinder)
    }

    fun reportClick(clickFor: String) {
        ImageSelectMonitor.reportSimpleClick(clickFor, mapOf("mode" to mode))
    }

    fun reportImClick(clickFor: String) {
        ImageSelectMonitor.reportSimpleClick(clickFor, mapOf("from" to from))
    }
}
