/*
 * Runs the gallery chooser's bottom bar, a next/send button and a preview label, both driven by
 * the activity-scoped GalleryViewModel. A subscription to the selected media enables or dims both
 * controls and, in IM mode, adds the selection count to the send label. A second subscription
 * reacts to a successful capture result by registering the captured images with the IMediaSelector
 * service and opening the cropper or the editor. Both click handlers read the current state,
 * register the selection with the same service first, and then branch on the view model's mode,
 * where 3 handles videos and 2 handles images that need cropping.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.ImageCropperActivity
import com.bytedance.i18n.magellan.business.gallery.impl.edit.ImageEditActivity
import com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import gallery.R
import java.io.File
import app.registry.ServiceRegistry
import app.bucket.Result as CaptureState
import app.imageselect.ImageSelectMonitor
import network.NetworkUtils
import gallery.media.IMediaSelector
import app.gallery2.GalleryState
import app.toast.MuxToast
import analytics.events.ButtonClickTracker

class BottomBarAssem : UIContentAssem() {

    /**
     * Scoped to the activity, so the selection state that other parts of the chooser write is what
     * this bar observes.
     */
    private val galleryViewModel by assemViewModel<GalleryViewModel>(scope = VMScope.Activity)

    private lateinit var next: MuxButton
    private lateinit var preview: MuxTextView

    override fun onContainerViewReady(view: View) {
        // Both views are looked up before any subscription or listener is set, because the
        // lateinit fields are read inside those callbacks and would throw if still unset.
        next = view.requireViewById(R.id.btn_next)
        preview = view.requireViewById(R.id.tv_preview)
        // Only IM mode changes the preview's visibility here; in other modes it keeps whatever the
        // layout gives it.
        if (galleryViewModel.isImMode) preview.visibility = View.VISIBLE

        // IM mode shows send, otherwise confirm when media must be cropped or done when not; in IM
        // mode the uriSelected subscription below rewrites this label.
        next.setText(
            if (galleryViewModel.isImMode) {
                R.string.gallery_send
            } else {
                if (galleryViewModel.isMediaNeedCrop) {
                    R.string.gallery_crop_confirm
                } else {
                    R.string.gallery_crop_done
                }
            }
        )

        selectSubscribe(galleryViewModel, GalleryState::uriSelected) { uriSelected ->
            next.isEnabled = uriSelected.isNotEmpty()
            preview.isEnabled = uriSelected.isNotEmpty()
            // An empty selection disables both controls and dims the preview to 0.3 alpha; any
            // selection restores full alpha.
            preview.alpha = if (preview.isEnabled) 1f else 0.3f

            if (galleryViewModel.isImMode) {
                // With 3 items selected the label becomes the send string followed by " (3)"; with
                // none it is the send string alone.
                next.text = "${context?.getString(R.string.gallery_send)}${if (uriSelected.isNotEmpty()) " (${uriSelected.size})" else ""}"
            }
        }

        selectSubscribe(galleryViewModel, GalleryState::captureState) { captureState ->
            when (captureState) {
                is CaptureState.Success<*> -> {
                    val media = captureState.result
                    // A File result is ignored and the subscription returns without opening
                    // anything.
                    if (media is File) { return@selectSubscribe }
                    // Only list results go on, and only when cropping is required; an empty list
                    // does nothing.
                    if (media is List<*> && galleryViewModel.isMediaNeedCrop) {
                        if (media.isNotEmpty()) {
                            // Non-image entries are dropped, so the selector service and the next
                            // screen receive only MediaBean.Image items.
                            val images = media.filterIsInstance<MediaBean.Image>()
                            // The images are registered with the selector service before the crop
                            // or edit screen is started.
                            ServiceRegistry.first(IMediaSelector::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector")
                                .addMedias(images)
                            val editor = galleryViewModel.newEditorConfig
                            /**
                             * 根据传入的editor进行路由选择
                             * editor为null, 走现有裁剪的逻辑
                             * */
                            if (editor.isNullOrEmpty()) {
                                ImageCropperActivity.startForChoose(
                                        view.context,
                                        ArrayList(images),
                                        galleryViewModel.isNeedUpload
                                )
                            } else {
                                // The editor opens at index 0 of the images and is given the same
                                // editor config that was checked above.
                                ImageEditActivity.start(view.context, ArrayList(images), 0, galleryViewModel.newEditorConfig)
                            }

                        }
                    }


                }
                else -> {}
            }
        }
        // Taps closer together than the 300 debounce interval are ignored.
        next.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // The click is tracked before the empty-selection check, so it is reported even
                // when nothing is selected.
                ButtonClickTracker.reportClick("btm_next", "c3533.d1695", pageFinder = PageFinder.via(v))
                if (galleryViewModel.isImMode) {
                    // IM发送埋点
                    galleryViewModel.reportImClick("send")
                }
                selectState(galleryViewModel) { galleryState ->
                    ImageSelectMonitor.reportSimpleClick("media_selector_done", mapOf("count" to "${galleryState.uriSelected.size}"))
                    // An empty selection stops here, so nothing is registered or launched.
                    if (galleryState.uriSelected.isEmpty()) { return@selectState }
                    else {
                        val mediaSelector = ServiceRegistry.first(IMediaSelector::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector")
                        mediaSelector.addMedias(galleryState.uriSelected)
                    }

                    // Mode 3 handles videos and mode 2 handles images; any other mode only
                    // registers the selection.
                    when (galleryViewModel.mode) {
                        3 -> {
                            val videos =
                                galleryState.uriSelected.filterIsInstance<MediaBean.Video>()
                                // Outside IM, the videos open in the player in upload mode; from
                                // IM they are handed straight to the selector service instead.
                                if (galleryViewModel.from != "im") {
                                    VideoPlayActivity.launch(
                                            v.context,
                                            ArrayList(videos),
                                            isUploadMode = "1",
                                            actionText = (if (galleryViewModel.isNeedUpload) context?.getString(R.string.gallery_platform_release) else context?.getString(R.string.gallery_crop_done)) ?: "",
                                            from = "${galleryViewModel.from}_preview"
                                    )
                                } else {
                                   // Without a connection, a toast is shown and the videos are not
                                   // added.
                                   if(NetworkUtils.isConnected()) {
                                       ServiceRegistry.first(IMediaSelector::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector")
                                           .addVideos(videos)
                                   } else {
                                       MuxToast.show(v.context,
                                           v.context.getString(R.string.im_video_preview_no_net_toast))
                                   }
                                }
                        }
                        2 -> {
                            // When no crop is needed, mode 2 does nothing beyond registering the
                            // selection above.
                            if (galleryViewModel.isMediaNeedCrop) {
                                val images = arrayListOf<MediaBean.Image>().also { list ->
                                    list.addAll(galleryState.uriSelected.filterIsInstance<MediaBean.Image>())
                                }
                                val editor = galleryViewModel.newEditorConfig
                                /**
                                 * 根据传入的editor进行路由选择
                                 * editor为null, 走现有裁剪的逻辑
                                 * */
                                if (editor.isNullOrEmpty()) {
                                    ImageCropperActivity.startForChoose(
                                            v.context,
                                            images,
                                            galleryViewModel.isNeedUpload
                                    )
                                }else{
                                    ImageEditActivity.start(v.context, images, 0, galleryViewModel.newEditorConfig)
                                }
                            }
                        }
                        else -> {/* do nothing */}
                    }
                }
            }
        })

        preview.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                galleryViewModel.reportClick("preview")
                // Follows the same path as the next button: register the selection, then branch on
                // mode, but only mode 3 acts here.
                selectState(galleryViewModel) { galleryState ->
                    if (galleryState.uriSelected.isEmpty()) { return@selectState }
                    else {
                        val mediaSelector = ServiceRegistry.first(IMediaSelector::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IMediaSelector")
                        mediaSelector.addMedias(galleryState.uriSelected)
                    }

                    when (galleryViewModel.mode) {
                        3 -> {
                            // Launched with the container view's context and showActionBtn rather
                            // than isUploadMode, so the player opens as a preview of the selected
                            // videos.
                            VideoPlayActivity.launch(
                                    view.context,
                                    galleryState.uriSelected.filterIsInstance<MediaBean.Video>().let { videos ->
                                        ArrayList(videos)
                                    },
                                    showActionBtn = "1",
                                    actionText = (if (galleryViewModel.isNeedUpload) context?.getString(R.string.gallery_platform_release) else context?.getString(R.string.gallery_crop_done)) ?: "",
                                    from = "${galleryViewModel.from}_preview"
                            )
                        }
                        else -> {/* do nothing */}
                    }
                }
            }
        })
    }
}
