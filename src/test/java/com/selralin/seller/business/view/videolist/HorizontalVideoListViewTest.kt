/*
 * Configures a HorizontalVideoListView twice and reads the result through
 * VideoCenterHVideoListBinding. The first call passes a title, two videos and an OverlayData; the
 * second passes no title and no overlay. The title, its first icon and the overlay container must
 * hide on the second call, so configure has to reset views the first call showed.
 */
package com.selralin.seller.business.view.videolist

import android.view.View
import app.livestream.cell.OverlayData
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterHVideoListBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.data.livestream.Video

/** The video row shows its title and overlay only when it has them, and a title tap reports the row's videos. */
@RunWith(RobolectricTestRunner::class)
class HorizontalVideoListViewTest {

    @Test
    fun titleAndOverlayFollowTheConfigurationAndATitleTapReportsTheVideos() {
        val view = HorizontalVideoListView(RuntimeEnvironment.getApplication(), null)
        val binding = VideoCenterHVideoListBinding.bind(view)
        val videos = listOf(Video(videoId = "v1"), Video(videoId = "v2"))
        var tapped: List<Video>? = null

        // Only the overlay's first two texts are checked; its link is not.
        view.configure("Trending", videos, onTitleClick = { tapped = it }, onVideoCardClick = { _, _ -> },
            overlay = OverlayData("More ideas", "Explore", "sslocal://explore"))
        assertEquals("Trending", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.firstIcon.visibility)
        assertEquals(View.VISIBLE, binding.container.visibility)
        assertEquals("More ideas", binding.subtitleText.text.toString())
        assertEquals("Explore", binding.actionButton.text.toString())
        // A title click must hand onTitleClick the same list given to configure.
        binding.titleText.performClick()
        assertEquals(videos, tapped)

        view.configure(null, videos, onTitleClick = {}, onVideoCardClick = { _, _ -> })
        assertEquals(View.GONE, binding.titleText.visibility)
        assertEquals(View.GONE, binding.firstIcon.visibility)
        assertEquals(View.GONE, binding.container.visibility)
    }
}
