/*
 * Reacts to feed tab changes. A selected tab is mapped to its scene type, that scene type is set
 * on the activity's view model, and the switch is logged. Reselecting a tab and updating the tabs
 * do nothing.
 */
package com.selralin.seller.business.feed

import viewext.trackClick
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding
import scene.VideoSceneType
import seller.data.livestream.SceneTypeContent
import tablayout.FeedTabListener

class SceneTypeListener internal constructor(
    private val sceneTypes: List<SceneTypeContent>,
    private val activity: VideoFeedActivity,
    private val binding: VideoCenterVideoFeedActivityBinding,
) : FeedTabListener {

    override fun onTabReselected(position: Int) {
    }

    override fun onTabsUpdated() {
    }

    override fun onTabSelected(position: Int, text: String) {
        // The position indexes sceneTypes directly, so the tab order must match the list order; a
        // position past the end throws. A null sceneType falls back to the inspiration-for-you
        // value.
        val sceneTypeValue = sceneTypes[position].sceneType
            ?: VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value

        VideoFeedActivity.viewModelOf(activity).setSceneType(sceneTypeValue)

        // The event name ends with the scene value. For example, value 3 gives
        // "switch_to_svc_video_inspiration_3".
        binding.root.trackClick("switch_to_svc_video_inspiration_${sceneTypeValue}")
    }
}
