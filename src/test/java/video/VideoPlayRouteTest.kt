package video

import android.app.Activity
import android.net.Uri
import android.os.Looper
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import com.bytedance.router.SmartRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video_play route (VideoPlayActionForOuter): the videos it is given become the list that the video feed pages through. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayRouteTest {
    private fun feedVideos(): List<String?> =
        runCatching { DataFetcherStoreFactory.requireFetcher<VideoData>("VideoPlayActionForOuter").get().videos.map { it.itemId } }
            .getOrDefault(emptyList())

    @Test
    fun theRouteHandsItsVideosToTheFeedAndWithoutLoadMoreTheFeedEndsThere() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val videos = """[{"item_id":"11","play_url":"https://video.invalid/11.mp4"},{"item_id":"12","play_url":"https://video.invalid/12.mp4"}]"""
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://video_play?index=1&videos=" + Uri.encode(videos)).withParam("load_more", "0").open())
        // the action reads its list on the background pool, then goes back to the main thread
        val end = System.currentTimeMillis() + 10_000
        while (feedVideos() != listOf("11", "12") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("11", "12"), feedVideos())

        val fetched = runBlocking { DataFetcherStoreFactory.requireFetcher<VideoData>("VideoPlayActionForOuter").fetch() }
        assertTrue(fetched is FetchResult.Success)
        assertFalse(fetched.data.hasMore)
        assertEquals(listOf("11", "12"), fetched.data.videos.map { it.itemId })
    }
}
