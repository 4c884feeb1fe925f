package video

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.player.VideoPlayerFeedActivity
import com.selralin.seller.business.player.VideoPlayerFeedFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import playercore.PlayerState
import java.time.Duration

/** The video_play route (VideoPlayActionForOuter): the videos it is given become the feed's list, and the feed page opens on the chosen one. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayRouteTest {
    private val videos = """[{"item_id":"11","text":"First clip","play_url":"https://video.invalid/11.mp4","category":{"category_name":"Beauty"}},""" +
        """{"item_id":"12","text":"Second clip","play_url":"https://video.invalid/12.mp4","category":{"category_name":"Home"}}]"""

    private fun feedVideos(): List<String?> =
        runCatching { DataFetcherStoreFactory.requireFetcher<VideoData>("VideoPlayActionForOuter").get().videos.map { it.itemId } }
            .getOrDefault(emptyList())

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the route from a page and returns the intent of the page it starts (the action starts it from the main thread). */
    private fun openRoute(): Intent {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://video_play?index=1&videos=" + Uri.encode(videos)).withParam("load_more", "0").open())
        var started: Intent? = null
        awaitMain {
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        return requireNotNull(started)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the feed page that the route starts, and returns it with its shown (resumed) video page. */
    private fun openFeedPage(): Pair<FragmentActivity, VideoPlayerFeedFragment> {
        val feed = Robolectric.buildActivity(VideoPlayerFeedActivity::class.java, openRoute()).setup().get() as FragmentActivity
        var page: VideoPlayerFeedFragment? = null
        awaitMain {
            page = feed.supportFragmentManager.fragments.filterIsInstance<VideoPlayerFeedFragment>().firstOrNull { it.isResumed }
            page?.view != null
        }
        return feed to requireNotNull(page)
    }

    @Test
    fun theRouteHandsItsVideosToTheFeedAndWithoutLoadMoreTheFeedEndsThere() {
        assertEquals(VideoPlayerFeedActivity::class.java.name, openRoute().component?.className)
        assertEquals(listOf("11", "12"), feedVideos())

        val fetched = runBlocking { DataFetcherStoreFactory.requireFetcher<VideoData>("VideoPlayActionForOuter").fetch() }
        assertTrue(fetched is FetchResult.Success)
        assertFalse(fetched.data.hasMore)
        assertEquals(listOf("11", "12"), fetched.data.videos.map { it.itemId })
    }

    /** The feed's page opens on the chosen video; its player reports the first frame (the page starts it), its progress, pause and play, a seek, and its end. */
    @Test
    fun theFeedOpensOnTheChosenVideoWhichPlaysPausesAndEndsThroughThePlayer() {
        // the second clip's file is a minute long (what the engine reads from it)
        ShadowMediaMetadataRetriever.addMetadata("https://video.invalid/12.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        val (feed, page) = openFeedPage()
        val pager = feed.requireViewById<ViewPager2>(player.PlayerViewIds.viewPager)
        assertEquals(1, pager.currentItem)
        val shown = texts(page.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Second clip", "Home")))

        val playerView = page.requireView().requireViewById<MuxPlayerView>(player.PlayerViewIds.playerView)
        assertNotNull(playerView.params?.getPlayer())
        awaitMain { playerView.playState == PlayerState.PLAYER_START }
        assertEquals(PlayerState.PLAYER_START, playerView.playState)
        assertEquals(View.GONE, playerView.coverView.visibility)

        val mask = playerView.getMaskView().viewBinding
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals("1:00", mask.actionBar.videoDuration.text.toString())
        looper.idleFor(Duration.ofMillis(2000))
        val playedTo = mask.actionBar.playTime.text.toString()
        assertNotEquals("0:00", playedTo)
        mask.playCenter.performClick()
        assertEquals(PlayerState.PLAYER_PAUSE, playerView.playState)
        looper.idleFor(Duration.ofMillis(10_000))
        assertEquals(playedTo, mask.actionBar.playTime.text.toString())
        mask.playCenter.performClick()
        assertEquals(PlayerState.PLAYER_START, playerView.playState)
        // the start at 0 and a seek keep the sound as the page set it; the seek (a percentage, as the slider gives it) moves the clock
        val player = requireNotNull(playerView.params?.getPlayer())
        assertEquals(playerView.params?.isMute(), player.isMute())
        player.seekTo(50f)
        looper.idleFor(Duration.ofMillis(600))
        val seconds = mask.actionBar.playTime.text.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
        assertTrue("played to $seconds s", seconds in 30..32)
        assertEquals(playerView.params?.isMute(), player.isMute())

        // at its end the page's player stops and goes back to the start
        looper.idleFor(Duration.ofMillis(60_000))
        assertEquals(PlayerState.PLAYER_IDLE, playerView.playState)
        assertEquals("0:00", mask.actionBar.playTime.text.toString())
    }

    @Test
    fun aClipThatCannotBeOpenedShowsThePlayersErrorAndDoesNotStart() {
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("https://video.invalid/12.mp4"), IllegalArgumentException("unreachable"))
        val playerView = openFeedPage().second.requireView().requireViewById<MuxPlayerView>(player.PlayerViewIds.playerView)
        // the page's source was opened (posted) once the page showed: what is due has run after this
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(PlayerState.PLAYER_IDLE, playerView.playState)
        assertEquals(View.VISIBLE, playerView.coverView.visibility)
    }
}
