/*
 * Shows a loading overlay driven by the video-play view model. It gets VideoPlayViewModel at
 * activity scope under the key "assem_" plus the class name, the same setup UploadAssem uses. Once
 * its container view is ready, it subscribes to the loading field of VideoPlayState. It shows the
 * bar container and its default state while loading, and hides both otherwise.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video.assem

import android.view.View
import androidx.core.view.isVisible
import assem.viewmodel.createAssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelOwner
import torravan.AssemScope2 as AssemScope
import torravan.AssemConfigs
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.video.vm.VideoPlayViewModel
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import gallery.R
import app.videoplay.VideoPlayState

class StateAssem : UIContentAssem() {
    private lateinit var barContainer : View
    private lateinit var state : MuxStateView
    private val videoPlayViewModel : VideoPlayViewModel  by createAssemVMLazy(
        viewModelOwner(this, VideoPlayViewModel::class),
        AssemScope.ActivityScope,
        AssemConfigs.shared,
        { "assem_${VideoPlayViewModel::class.java.name}" },
        { it },
        null,
        true
    )
    override fun onContainerViewReady(view: View) {
        barContainer = view.requireViewById(R.id.bar_play_container)
        barContainer.setOnClickListener {
            // Consumes clicks so they are not passed on to the parent
        }
        state = view.requireViewById(R.id.bar_play_state_view)
        // barContainer and state are assigned before this subscription because the callback uses
        // both lateinit fields.
        videoPlayViewModel.selectSubscribe(VideoPlayState::loading){ loading->
            if (loading) {
                barContainer.isVisible = true
                state.showDefaultState()
            } else {
                barContainer.isVisible = false
                state.hide()
            }
        }
    }
}
