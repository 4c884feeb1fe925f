/*
 * Drives the video_player route under Robolectric against a local ApiStandInServer. Each test
 * starts the server and points ServiceLocator's base URL setting at it, optionally seeds the
 * template detail with a plain HTTP call, then opens the route from a blank activity and builds
 * the started VideoPlayerTemplateActivity from its intent. The cover texts, the player, the
 * favorite request and the remakes list are then read from the fragment's view. The main looper
 * stays paused, so every wait goes through awaitMain, which idles it until a condition holds or
 * ten seconds pass.
 */
package video

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.bytedance.router.SmartRouter
import com.google.gson.JsonParser
import com.selralin.seller.R
import com.selralin.seller.view.VideoPlayArgs
import com.selralin.seller.view.VideoPlayerTemplateActivity
import com.selralin.seller.view.VideoPlayerTemplateFragment
import com.selralin.seller.vm.TemplateVideoModel
import androidx.lifecycle.ViewModelProvider
import assem.viewmodel.ErrorState
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import playercore.PlayerState
import seller.data.livestream.Video
import standin.server.ApiStandInServer

/** The video_player route (VideoPlayerTemplateActivity): a template's video plays under its cover, which shows the template from the server. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTemplateTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = ApiStandInServer()
    private lateinit var base: String
    private val clip = "https://video.invalid/t1.mp4"

    @Before
    fun setUp() {
        // start() yields the base URL, and the property is set before any page is built, so it is
        // already in place when the route opens.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property keeps a stale base URL from reaching later
        // tests in the same JVM.
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Paths carry no leading slash, so this relies on base ending in one; the body comes from
     * errorStream at status 400 and above, so a missing answer is returned as text instead of
     * throwing.
     */
    private fun call(method: String, path: String, json: String? = null): String =
        (URL(base + path).openConnection() as HttpURLConnection).run {
            requestMethod = method
            if (json != null) {
                // The body must be written before responseCode is read, because reading the
                // response sends the request.
                doOutput = true
                outputStream.write(json.toByteArray())
            }
            val text = (if (responseCode < 400) inputStream else errorStream).readBytes().toString(Charsets.UTF_8)
            disconnect()
            text
        }

    /**
     * Idling runs every task already due on the paused main looper, and the sleep gives background
     * work time to post more; on timeout it returns quietly and leaves the failure to the
     * assertion that follows.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the route with the template's args as a page does, and the page it starts. */
    private fun openPage(): VideoPlayerTemplateFragment {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // "t1" is the template id that the first test seeds and expects in the favorite request;
        // "21" is the clip's item.
        val args = VideoPlayArgs(true, "t1", Video(itemId = "21", playUrl = clip))
        assertTrue(SmartRouter.buildRoute(from, "ttseller://video_player").withParam("TEMPLATE_PARAMS", args).open())
        var started: Intent? = null
        awaitMain {
            // nextStartedActivity removes the intent from the queue, so the elvis keeps the first
            // one found instead of dropping it on a later poll that returns null.
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(VideoPlayerTemplateActivity::class.java.name, started?.component?.className)
        // The route only records the intent, so the test builds the activity from it and runs
        // setup to take it through its lifecycle to resumed.
        val page = Robolectric.buildActivity(VideoPlayerTemplateActivity::class.java, started).setup().get()
        var fragment: VideoPlayerTemplateFragment? = null
        awaitMain {
            // The fragment is attached after setup, and requireView would throw until its view
            // exists.
            fragment = page.supportFragmentManager.fragments.filterIsInstance<VideoPlayerTemplateFragment>().firstOrNull()
            fragment?.view != null
        }
        return requireNotNull(fragment)
    }

    private fun text(root: View, id: Int) = root.requireViewById<TextView>(id).text.toString()

    @Test
    fun theTemplatesVideoPlaysMutedUnderItsCoverWhichShowsTheTemplateSavesItsFavoriteAndOpensItsRemakes() {
        // The clip is 30000 ms long, well past the 2 s of play checked below.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        // Seeds the detail that the page asks for; without it the page's model ends in ErrorState,
        // as the second test shows. Its duration of 15 seconds appears as "0:15".
        call("POST", "api/app/seller/video_center/template/detail", """{"template": {"template_id": "t1", "title": "Spring sale",
            "creator_name": "Ann", "duration": 15, "usage_amount": 12, "is_favorite": false}, "related_videos": [{"item_id": "31"}]}""")
        val root = openPage().requireView()

        // the cover shows the server's template
        awaitMain { text(root, R.id.title_text) == "Ann" }
        // title_text shows the creator's name and status_text the template's title.
        assertEquals("Ann", text(root, R.id.title_text))
        assertEquals("Spring sale", text(root, R.id.status_text))
        assertEquals("0:15", text(root, R.id.duration_text))
        assertEquals(View.VISIBLE, root.requireViewById<View>(R.id.template_detail).visibility)
        assertEquals(View.VISIBLE, root.requireViewById<View>(R.id.template_detail_remake).visibility)

        // the video starts by itself once the player reports its first frame, muted, and pauses on the play button
        val player = root.requireViewById<MuxPlayerView>(R.id.player_view)
        awaitMain { player.playState == PlayerState.PLAYER_START }
        assertEquals(PlayerState.PLAYER_START, player.playState)
        assertTrue(requireNotNull(player.params?.getPlayer()).isMute())
        val mask = player.getMaskView().viewBinding
        assertEquals("Template preview", mask.tipText.text.toString())
        // idleFor moves the paused looper's clock forward 2 s and runs what falls due, so the play
        // time leaves "0:00".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(mask.actionBar.playTime.text.toString() != "0:00")
        mask.playCenter.performClick()
        assertEquals(PlayerState.PLAYER_PAUSE, player.playState)

        // the favorite button sends the template's favorite to the server
        root.requireViewById<View>(R.id.template_detail_save).performClick()
        var saved: String? = null
        // Polls the server until the page's favorite request has reached it; the answer wraps that
        // request under "data".
        awaitMain {
            saved = call("GET", "api/app/seller/video_center/favorite/get")
            "content_ids" in saved.orEmpty()
        }
        val request = JsonParser.parseString(saved).asJsonObject.getAsJsonObject("data")
        assertEquals("ADD", request.get("action").asString)
        assertEquals("t1", request.getAsJsonArray("content_ids")[0].asString)

        // the remakes entry shows the template's related videos; one opens its own player page, out of detail mode
        root.requireViewById<View>(R.id.template_detail_remake).performClick()
        // Advancing 700 ms runs tasks posted with a delay before the list's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        assertEquals(View.VISIBLE, root.requireViewById<View>(R.id.relate_video_list).visibility)
        val remakes = root.requireViewById<RecyclerView>(R.id.item_list)
        awaitMain { remakes.childCount > 0 }
        remakes.getChildAt(0).performClick()
        var opened: Intent? = null
        awaitMain {
            // The route's intent was taken from the queue at the start, so the first one found
            // here is the remake's page.
            opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            opened != null
        }
        assertEquals(VideoPlayerTemplateActivity::class.java.name, opened?.component?.className)
        // The remake reuses the TEMPLATE_PARAMS extra, with detail mode off and the related
        // video's item id "31".
        val remake = requireNotNull(opened?.getParcelableExtra<VideoPlayArgs>("TEMPLATE_PARAMS"))
        assertEquals(false, remake.isTemplateDetail)
        assertEquals("31", remake.video.itemId)
    }

    @Test
    fun withoutTheTemplateOnTheServerTheCoverKeepsItsDetailHidden() {
        val page = openPage()
        val root = page.requireView()
        // the page asked for its template (the page's model, which its cover reads) and got no answer
        val model = ViewModelProvider(page)["assem_" + TemplateVideoModel::class.java.name, TemplateVideoModel::class.java]
        awaitMain { model.currentState.templateDetailData is ErrorState }
        assertTrue(model.currentState.templateDetailData is ErrorState)
        // One more idle lets the views render the error state before their visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, root.requireViewById<View>(R.id.template_detail).visibility)
        assertEquals(View.GONE, root.requireViewById<View>(R.id.use_template).visibility)
        assertEquals("", text(root, R.id.title_text))
    }
}
