/*
 * Exercises ShopVideoEntryActivity, built directly by its class, with a signed-in account and a
 * local ApiStandInServer. setUp starts the server, points ServiceLocator's base URL setting at it
 * and signs a user in; tearDown closes every page built, stops the server and signs in as uid 0
 * again. The videos overview is seeded by POST and the rank lists by loading JSON files into the
 * server. Each test waits on the texts shown in the page's window, selects a tab by index or
 * clicks a shown text, and then checks the next started intent.
 */
package videocenter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.details.HashtagDetailActivity
import com.selralin.seller.business.details.SongDetailActivity
import com.selralin.seller.business.entry.ShopVideoEntryActivity
import com.selralin.seller.business.feed.VideoFeedActivity
import com.selralin.seller.business.feed.VideoFeedEnterParams
import java.net.HttpURLConnection
import java.net.URL
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The video center's entry page, started by its class: its tabs, the videos tab's scenes from the server, a scene opening its feed. */
@RunWith(RobolectricTestRunner::class)
class ShopVideoEntryActivityTest {
    /** The pages opened: the entry page's songs tab listens to the process-wide music player while started. */
    private val pages = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        // The base URL is set before any page is built, so each page's requests reach this server.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun tearDown() {
        // Each controller built during the test is paused, stopped and destroyed in lifecycle
        // order before the server goes down.
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns only the status code, disconnecting first; callers assert 200 so a failed seed stops
     * the test at once.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Writes the JSON at the given relative path inside a fresh temp folder, creating parent
     * folders, and loads that folder into the server. The folder is deleted right after, so this
     * relies on load reading the files immediately.
     */
    private fun serve(path: String, json: String) {
        val folder = java.nio.file.Files.createTempDirectory("video-center").toFile()
        folder.resolve(path).apply { parentFile.mkdirs() }.writeText(json)
        server.load(folder)
        folder.deleteRecursively()
    }

    /**
     * Same polling wait as in the other tests: idle the paused main looper, sleep 10 ms, give up
     * after ten seconds.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first list of every view whose isShown is true; a hidden view's whole subtree is
     * skipped, so content behind hidden tabs is never matched.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Subclasses of TextView, such as buttons, count too.
     */
    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun thePageShowsTheServersScenesAndASceneTitleOpensItsFeed() {
        // Two scenes, with types 1 and 2, whose titles must both appear on the videos tab.
        assertEquals(200, post("api/app/seller/video_center/video_feed/overview", """{"scene_type_contents": [
            {"scene_type": 1, "title": "For you", "videos": [{"item_id": "v1", "play_cnt": "1200"}]},
            {"scene_type": 2, "title": "Top sellers", "videos": [{"item_id": "v2", "play_cnt": "5000"}]}],
            "create_video_schema": "ttseller://main"}"""))
        // Adding the controller to pages lets tearDown close the page even when an assertion
        // fails.
        val page = Robolectric.buildActivity(ShopVideoEntryActivity::class.java).setup().also { pages += it }.get()
        awaitMain { "Top sellers" in texts(page) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Videos", "Video inspiration", "For you", "Top sellers")))

        // The first shown TextView reading "Top sellers" is clicked as it is.
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Top sellers" }.performClick()
        var started: Intent? = null
        awaitMain {
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(VideoFeedActivity::class.java.name, started?.component?.className)
        val params = started!!.getParcelableExtra<VideoFeedEnterParams>("VIDEO_FEED_ENTER_PARAMS")!!
        // Scene type 2 is the one whose title was clicked, and initData carries both scenes in the
        // server's order.
        assertEquals(2, params.defaultSceneType)
        assertEquals(listOf("For you", "Top sellers"), params.initData.map { it.title })
    }

    @Test
    fun theHashtagsTabListsTheServersRankedHashtagsAndARowOpensItsDetail() {
        // the rank list is a question posted to the server (its filter and page): its answer comes from the server's data
        serve("api/app/seller/video_center/hashtag/rank_list.json", """{"hashtag_list": [
            {"hashtag_name": "summerdress", "publish_cnt": "1200", "video_views": "35000", "rank_diff": "3", "rank_diff_type": "RANK_UP"},
            {"hashtag_name": "unboxing", "publish_cnt": "800"}], "pagination": {"page": "1", "size": "10", "total": 2}}""")
        val page = Robolectric.buildActivity(ShopVideoEntryActivity::class.java).setup().also { pages += it }.get()
        awaitMain { "Hashtags" in texts(page) }
        // The tabs are selected by position: index 2 is Hashtags and index 3 is Songs, so
        // reordering the tabs breaks these tests.
        shown(page.window.decorView).filterIsInstance<TabLayout>().first().getTabAt(2)!!.select()
        awaitMain { "#unboxing" in texts(page) }
        // "1.2K" is 1200 in short form, the value of summerdress's publish_cnt.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Trending hashtags", "#summerdress", "#unboxing", "1.2K")))

        // The click goes to the text's parent, not to the text itself.
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "#unboxing" }.let { it.parent as View }.performClick()
        var started: Intent? = null
        awaitMain {
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(HashtagDetailActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun theSongsTabListsTheServersRankedSongsAndARowOpensItsDetail() {
        serve("api/app/seller/video_center/sound/rank_list.json", """{"sound_list": [
            {"clip_id": "c1", "song_id": "s1", "song_title": "Sunny day", "song_author": "Band A", "rank_diff": "2", "rank_diff_type": "RANK_UP"},
            {"clip_id": "c2", "song_id": "s2", "song_title": "Night drive", "song_author": "Band B"}],
            "pagination": {"page": "1", "size": "10", "total": 2}}""")
        val page = Robolectric.buildActivity(ShopVideoEntryActivity::class.java).setup().also { pages += it }.get()
        awaitMain { "Songs" in texts(page) }
        shown(page.window.decorView).filterIsInstance<TabLayout>().first().getTabAt(3)!!.select()
        awaitMain { "Night drive" in texts(page) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Trending songs", "Sunny day", "Band A", "Night drive")))

        // rootOfRow climbs to the list's direct child, so the whole row is clicked.
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Night drive" }.rootOfRow().performClick()
        var started: Intent? = null
        awaitMain {
            started = started ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started != null
        }
        assertEquals(SongDetailActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun withoutARankListTheHashtagsTabOffersARetryThatAsksAgain() {
        // No rank list is served, so the hashtags tab's first request fails and it shows Retry.
        val page = Robolectric.buildActivity(ShopVideoEntryActivity::class.java).setup().also { pages += it }.get()
        awaitMain { "Hashtags" in texts(page) }
        shown(page.window.decorView).filterIsInstance<TabLayout>().first().getTabAt(2)!!.select()
        awaitMain { "Retry" in texts(page) }
        // the tab's first read of the rank list is answered before the server's list changes
        StartApp.settle(page)
        // The list served after the first answer is the one the retry must fetch.
        serve("api/app/seller/video_center/hashtag/rank_list.json", """{"hashtag_list": [{"hashtag_name": "homedecor"}],
            "pagination": {"page": "1", "size": "10", "total": 1}}""")
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Retry" }.performClick()
        awaitMain { "#homedecor" in texts(page) }
        // The new hashtag must be shown and Retry gone, so the retry has replaced the error.
        assertTrue(texts(page).toString(), "#homedecor" in texts(page) && "Retry" !in texts(page))
    }

    /** The list row that holds this view: its ancestor whose parent is the list. */
    private fun View.rootOfRow(): View = if (parent is androidx.recyclerview.widget.RecyclerView) this else (parent as View).rootOfRow()

    @Test
    fun withoutAnOverviewTheVideosTabOffersARetryThatAsksAgain() {
        val page = Robolectric.buildActivity(ShopVideoEntryActivity::class.java).setup().also { pages += it }.get()
        // No overview has been posted yet, so the videos tab opens on Retry.
        awaitMain { "Retry" in texts(page) }
        assertEquals(200, post("api/app/seller/video_center/video_feed/overview", """{"scene_type_contents": [{"scene_type": 1, "title": "For you"}]}"""))
        // The overview posted above is the one the retry must fetch.
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Retry" }.performClick()
        awaitMain { "For you" in texts(page) }
        assertTrue(texts(page).toString(), "For you" in texts(page))
    }
}
