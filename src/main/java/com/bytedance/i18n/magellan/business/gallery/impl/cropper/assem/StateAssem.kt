/*
 * Shows or hides a loading overlay from the loading flag of the activity-scoped CropViewModel.
 * Once the container view is ready, the overlay and the state view are looked up, and the overlay
 * gets a click listener. Only after that does it subscribe to CropState.loading. Each change of
 * the flag then switches the overlay's visibility and the state view's loading indicator together.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.cropper.assem

import android.view.View
import androidx.core.view.isVisible
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.view.UIContentAssem as UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.cropper.vm.CropViewModel
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import crop.state.CropState
import galleryres.R

class StateAssem : UIContentAssem() {

    private lateinit var state: MuxStateView
    private lateinit var overlay: View

    /**
     * Activity scope gives this assem the same CropViewModel instance as the other crop assems in
     * the activity.
     */
    private val cropViewModelLazy = assemViewModel(CropViewModel::class, VMScope.Activity)

    private val cropViewModel by cropViewModelLazy

    override fun onContainerViewReady(container: View) {
        this.overlay = container.requireViewById(R.id.v_state_container)
        this.overlay.setOnClickListener { onContainerClick(it) }
        this.state = container.requireViewById(R.id.state_view)
        // This must run after both lateinit views are assigned, because the subscriber reads them.
        cropViewModel.selectSubscribe(
            CropState::loading,
            subscriber = { applyLoadingState(this, it) }
        )
    }

    private fun applyLoadingState(
        assem: UIAssem,
        loading: Boolean
    ) {
        if (loading) {
            overlay.isVisible = true
            state.showLoading()
        } else {
            overlay.isVisible = false
            state.hideLoading()
        }
    }

    // No-op; the listener only makes the container clickable.
    private fun onContainerClick(view: View) {}
}
