/*
 * Drives the main action button on the video play screen from VideoPlayViewModel values, which are
 * read once when the container view is ready. Visibility comes from showActionBtn, and the text
 * comes from actionText, falling back to the retake string. A debounced click reports a button
 * click, then reports or confirms through the view model. Finally, it opens actionSchema through
 * the router when that schema is not blank.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.assem

import android.view.View
import androidx.core.view.isVisible
import assem.viewmodel.createAssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelOwner
import torravan.AssemScope2 as AssemScope
import torravan.AssemConfigs
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.video.vm.VideoPlayViewModel
import com.bytedance.router.SmartRouter as Router
import galleryres.GalleryStringRes
import gallery.R
import analytics.events.ButtonClickTracker

class UploadAssem : UIContentAssem() {
    private val videoPlayViewModel: VideoPlayViewModel by createAssemVMLazy(
        viewModelOwner(this, VideoPlayViewModel::class),
        AssemScope.ActivityScope,
        AssemConfigs.shared,
        { "assem_${VideoPlayViewModel::class.java.name}" },
        { it },
        null,
        true
    )
    private lateinit var uploadBtn: MuxButton

    override fun onContainerViewReady(view: View) {
        uploadBtn = view.requireViewById(R.id.video_play_btn_upload)
        uploadBtn.setOnClickListener(object : DebouncedClickListener(300){
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    // this is upload click button
                    ButtonClickTracker.reportClick("btm_video_play_done_click", "c5790.d9718", PageFinder.via(view))
                    // Branch order: a non-blank actionClickFor wins and is reported as is.
                    // Otherwise, an empty actionSchema confirms the selection as "upload", and any
                    // other schema reports "get_started".
                    if (!videoPlayViewModel.actionClickFor.isNullOrBlank()) {
                        videoPlayViewModel.reportClick(videoPlayViewModel.actionClickFor ?: "")
                    } else if (videoPlayViewModel.actionSchema.isEmpty()){
                        //upload btn
                        videoPlayViewModel.confirmSelection("upload")
                    }else {
                        //action btn, like get started
                        videoPlayViewModel.reportClick("get_started")
                    }
                    // This check uses isNotBlank while the branch above uses isEmpty, so a
                    // whitespace-only schema reports "get_started" but opens no route.
                    if (videoPlayViewModel.actionSchema.isNotBlank()){
                        Router.buildRoute(this@UploadAssem.context, videoPlayViewModel.actionSchema).open()
                    }
                }
            }
        })
        uploadBtn.isVisible = videoPlayViewModel.showActionBtn
        // With no context, the fallback is an empty string.
        uploadBtn.text = videoPlayViewModel.actionText.ifEmpty {
            context?.getString(GalleryStringRes.retake).orEmpty()
        }
    }
}
