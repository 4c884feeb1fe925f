/*
 * Handles a debounced tap on the create-video button by logging it and then asking the video
 * player router to open the post-video page with a callback that routes to the detail's
 * create-video schema.
 */
package com.selralin.seller.business.details

import viewext.trackClick
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.router.SmartRouter
import app.velvadex.VideoPlayerRouter

class CreateVideoClickListener(debounceInterval: Long, private val thiz: SongDetailActivity) : DebouncedClickListener(delayInterval = debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        thiz.binding.root.trackClick("create_video_button")

        VideoPlayerRouter.openPostVideoPage {
            // The state is read when the callback runs, not at tap time, so it sees whatever
            // detail has loaded by then.
            val detailData = thiz.vm.currentState.data()
            val url = detailData?.createVideoSchema
            SmartRouter.buildRoute(thiz, url).open()
        }
    }
}
