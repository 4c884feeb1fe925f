/*
 * Handles clicks passed on by DebouncedClickListener, which gets the interval: each click logs a
 * create_video_button event against the fragment's page, then opens the post-video page with
 * RefreshAction as its callback.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import tracking.onBtmButtonClickEvent
import app.velvadex.VideoPlayerRouter

class CreateVideoClickListener(
    interval: Long,
    private val fragment: SellerBenchMarkAccountFragment,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view makes the click do nothing.
        if (view != null) {
            val root = this.fragment.binding.root
            val finder = PageFinder.via(this.fragment)
            root.onBtmButtonClickEvent("create_video_button", "c8700.d8690", finder)
            // RefreshAction holds the fragment, so the callback reaches that fragment's viewModel.
            VideoPlayerRouter.openPostVideoPage(RefreshAction(this.fragment))
        }
    }
}
