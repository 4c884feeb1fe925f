/*
 * Shows a full-screen overlay with the default state view while GalleryState.loading is true, and
 * hides both otherwise. The overlay takes clicks so the content below cannot be used during
 * loading.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.chooser.assem

import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.gallery.impl.chooser.vm.GalleryViewModel
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import gallery.R
import app.gallery2.GalleryState

class StateAssem : UIContentAssem() {

  private val galleryViewModel by assemViewModel<GalleryViewModel>(scope = VMScope.Activity)
  private lateinit var state: MuxStateView
  private lateinit var overlay: View
  override fun onViewCreated(view: View) {
    overlay = view.requireViewById(R.id.state_container)
    // empty listener keeps clicks from reaching the views below
    overlay.setOnClickListener{ }
    state = view.requireViewById(R.id.state_view)
    // The overlay and the state view always change together, so the default state is never shown
    // without the click-blocking overlay.
    selectSubscribe(galleryViewModel, GalleryState::loading) { isLoading ->
      if (isLoading) {
        overlay.visibility = View.VISIBLE
        state.showDefaultState()
      } else {
        overlay.visibility = View.GONE
        state.hide()
      }
    }
  }
}
