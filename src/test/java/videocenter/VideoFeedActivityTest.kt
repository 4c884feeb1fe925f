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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.business.feed.VideoFeedActivity
import com.selralin.seller.business.feed.VideoFeedEnterParams
import java.net.HttpURLConnection
import java.net.URL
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
import seller.data.livestream.SceneTypeContent
import seller.data.livestream.Video
import standin.server.ApiStandInServer
import user.UserInfo

/** The video feed, started by its class with a scene list: the scene's videos and the server's next ones, a scene tab switching the list. */
@RunWith(RobolectricTestRunner::class)
class VideoFeedActivityTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun theFeedShowsTheScenesVideosWithTheServersAndATabSwitchesScene() {
        assertEquals(200, post("api/app/seller/livecenter/video_feed", """{"scene_type_contents": [
            {"scene_type": 1, "videos": [{"item_id": "f1", "play_cnt": "42"}, {"item_id": "f2", "play_cnt": "900"}]},
            {"scene_type": 2, "videos": [{"item_id": "t1", "play_cnt": "77"}]}], "page": {"cursor": 2, "total": 2}}"""))
        val params = VideoFeedEnterParams(listOf(
            SceneTypeContent(1, listOf(Video(itemId = "f1", playCnt = "42")), "For you"),
            SceneTypeContent(2, listOf(Video(itemId = "t1", playCnt = "77")), "Top sellers")), 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity::class.java).putExtra("VIDEO_FEED_ENTER_PARAMS", params)
        val page = Robolectric.buildActivity(VideoFeedActivity::class.java, intent).setup().get()
        awaitMain { "900" in texts(page) }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("For you", "Top sellers", "42", "900")))

        val tabs = shown(page.window.decorView).filterIsInstance<TabLayout>().single()
        tabs.getTabAt(1)!!.select()
        awaitMain { "77" in texts(page) && "900" !in texts(page) }
        assertTrue(texts(page).toString(), "77" in texts(page) && "900" !in texts(page))
    }

    @Test
    fun aFilterAppliedFromTheSheetCountsInTheNavBarAndAsksTheServerAgain() {
        assertEquals(200, post("api/app/seller/video_center/config", """{"default_filters": [{"choice_type": "Duration",
            "choice_name": "Duration", "choice_style": "MultipleChoice", "atoms": [{"name": "Under 15s", "enum_val": 1}, {"name": "15-60s", "enum_val": 2}]}]}"""))
        assertEquals(200, post("api/app/seller/livecenter/video_feed", """{"scene_type_contents": [{"scene_type": 1,
            "videos": [{"item_id": "f9", "play_cnt": "31"}]}], "page": {"cursor": 1, "total": 1}}"""))
        val params = VideoFeedEnterParams(listOf(SceneTypeContent(1, listOf(Video(itemId = "f1", playCnt = "42")), "For you")), 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity::class.java).putExtra("VIDEO_FEED_ENTER_PARAMS", params)
        val page = Robolectric.buildActivity(VideoFeedActivity::class.java, intent).setup().get()
        awaitMain { texts(page).any { it.endsWith("Filter") } }
        shown(page.window.decorView).first { (it as? TextView)?.text?.endsWith("Filter") == true }.performClick()

        // the sheet lists the server's options; picking one and applying filters the feed
        val sheet = { (page as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        awaitMain { sheet()?.dialog?.window?.decorView?.let { d -> shown(d).any { (it as? TextView)?.text == "Under 15s" } } == true }
        val dialog = sheet()!!.dialog!!.window!!.decorView
        shown(dialog).first { (it as? TextView)?.text == "Under 15s" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shown(dialog).first { (it as? TextView)?.text == "Apply" }.performClick()
        awaitMain { texts(page).any { it.endsWith("Filter \u00b7 1") } && "31" in texts(page) && "42" !in texts(page) }
        assertTrue(texts(page).toString(), texts(page).any { it.endsWith("Filter \u00b7 1") })
        // with a filter the scene's own videos no longer apply: the list is the server's answer
        assertTrue(texts(page).toString(), "31" in texts(page) && "42" !in texts(page))
    }
}
