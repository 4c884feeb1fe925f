/*
 * Checks that VideoCellView, when rebound to a different video, sets up a new player and does not
 * keep the first one. cell() builds the bound value from a VideoInfo with a single address and
 * fixed size and duration. The test binds the same view twice and compares the two players by
 * identity.
 */
package com.selralin.seller.business.ordertask.cellitem

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.mux.extension.player.view.MuxPlayerView
import growth.cell.VideoCellVO
import growth.cell.VideoInfo
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resources.ViewIds

/** The video cell of the sell way pages, as a list binds it. */
@RunWith(RobolectricTestRunner::class)
class VideoCellViewTest {
    /**
     * Only the URL changes between calls; the size of 720 by 1280 and the duration of 15 stay the
     * same.
     */
    private fun cell(url: String) = VideoCellVO(null, VideoInfo().apply {
        videoAddress = listOf(url)
        videoWidth = 720
        videoHeight = 1280
        videoDuration = 15
    }, "v", null)

    @Test
    fun aRecycledCellBoundToAnotherVideoGetsAPlayerForThatVideo() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // A real activity's context, themed with AppCompat before setup, is needed to inflate the
        // cell.
        val view = VideoCellView(controller.setup().get())
        val playerView = view.findViewById<MuxPlayerView>(ViewIds.player_view)!!

        view.setData(cell("https://example.com/first.mp4"))
        val first = playerView.params?.getPlayer()
        view.setData(cell("https://example.com/second.mp4"))

        // assertNotSame compares identity, so it also fails when both reads are null, for example
        // if params were never set.
        assertNotSame(first, playerView.params?.getPlayer())
    }
}
