/*
 * Handles debounced clicks on the create-video button. It records a "create_video_button" click
 * against the fragment's root view, then opens the post-video page with a SongsTabRefreshSongs
 * callback bound to the same fragment.
 */
package com.selralin.seller.business.entry

import android.view.View
import app.velvadex.VideoPlayerRouter
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.TrackUtils

public class SongsTabCreateVideoClickListener(
    delayInterval: Long,
    private val fragment: SongsTabFragment
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips both the tracking and the navigation.
        if (view != null) {
            val binding = SongsTabFragment.bindingOf(fragment)
            // The binding must exist here, because !! throws NullPointerException when it is null.
            TrackUtils.trackClick(binding!!.root, "create_video_button")
            VideoPlayerRouter.openPostVideoPage(SongsTabRefreshSongs(fragment))
        }
    }
}
