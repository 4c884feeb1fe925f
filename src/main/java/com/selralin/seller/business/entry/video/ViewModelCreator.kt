/*
 * Creates a new ViewModelBinder on each call and hands it back as the StateStore for
 * VideoTabState.
 */
package com.selralin.seller.business.entry.video

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import videotab.VideoTabState

object ViewModelCreator : () -> StateStore<VideoTabState> {
    override fun invoke(): StateStore<VideoTabState> = ViewModelBinder()
}
