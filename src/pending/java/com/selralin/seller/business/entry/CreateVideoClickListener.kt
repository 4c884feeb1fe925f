/*
 * Handles a debounced tap on the create-video button: it reports a click on the fragment's root
 * view, then opens the post-video page with a callback that refreshes the fragment's hashtags.
 */
package com.selralin.seller.business.entry

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import tracking.reportBtmClick
import app.velvadex.VideoPlayerRouter

class CreateVideoClickListener(delay: Long, private val fragment: HashtagTabFragment) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        // With a null view, nothing is reported or opened.
        if (view == null) {
            return
        }

        fragment.binding.root.reportBtmClick("create_video_button", "c9505.d3026", PageFinder.via(fragment))

        VideoPlayerRouter.openPostVideoPage(RefreshHashtagsAction(fragment))
    }
}
