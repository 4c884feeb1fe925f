/*
 * Tests TemplateActivity's template list, and the players it opens, against a local HTTP server
 * that is seeded by POST before and during each test with the filter config and the template list.
 * Answers are swapped mid-test, so a filter click or a retry can be told apart by the new usage
 * counts it shows, read from the visible view tree. Most tests call config() first, because
 * without it the page shows Retry instead of the list. The last test relies on the library having
 * fetched its list before NewVideoPlayerTemplateActivity asks for it by fetcher name.
 */
package video

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.view.NewVideoPlayerTemplateActivity
import com.selralin.seller.view.TemplateActivity
import com.selralin.seller.view.VideoPlayArgs
import com.selralin.seller.view.VideoPlayerTemplateActivity
import com.selralin.seller.view.WelroVelEnterParams
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer
import user.UserInfo

/** The template library (TemplateActivity with TemplateFragment) and the template player it opens, on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        // The base URL ends with a slash, so API paths are appended without one.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns the status code, which no caller checks; reading it sends the request.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks; a
     * timeout is left to the assertion after the wait.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A depth-first walk that keeps a view and its descendants only while each one is shown.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * The first shown view whose text equals text exactly; first throws NoSuchElementException
     * when there is no such view.
     */
    private fun button(page: Activity, text: String) = shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == text }

    /**
     * Builds a template page from id-to-usage pairs, with cursor and total both equal to the pair
     * count: ("101" to 1530, "102" to 86) gives two templates, cursor 2 and total 2.
     */
    private fun templates(vararg usage: Pair<String, Int>) = """{"templates": [${usage.joinToString(",") { (id, n) ->
        """{"template_id": "$id", "video_url": "https://example.com/$id.mp4", "duration": 12, "usage_amount": $n}""" }}],
        "page": {"cursor": ${usage.size}, "total": ${usage.size}}}"""

    /**
     * Seeds one single-choice duration filter with one option, "Under 15s", the label the sheet
     * test clicks.
     */
    private fun config() = post("api/app/seller/video_center/config", """{"default_filters": [{"choice_type": "CCTemplateDuration",
        "choice_name": "Duration", "atoms": [{"name": "Under 15s", "enum_val": 1}], "choice_style": "SingleChoice"}]}""")

    @Test
    fun thePageListsTheServersTemplatesAndATapOpensThePlayerOnIt() {
        config()
        post("api/app/seller/video_center/template", templates("101" to 1530, "102" to 86))
        val page = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        // 86 is the second template's count, so waiting for it waits for both rows.
        awaitMain { "86" in texts(page) }
        // Usage 1530 is shown abbreviated as "1.5K", while 86 is shown as it is.
        assertTrue(texts(page).toString(), "1.5K" in texts(page) && "86" in texts(page))

        // the favorites filter asks the server again and shows its answer
        post("api/app/seller/video_center/template", templates("103" to 7))
        button(page, "Favorites").performClick()
        awaitMain { "7" in texts(page) }
        // Keeping only all-digit texts leaves the usage counts; "1.5K" has a letter, so only the
        // new "7" may remain.
        assertEquals(listOf("7"), texts(page).filter { it.all(Char::isDigit) })

        (shown(page.window.decorView).first { it is RecyclerView } as RecyclerView).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The player is started through the application's queue, which is read here.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoPlayerTemplateActivity::class.java.name, started.component?.className)
        assertEquals("103", started.getParcelableExtra<VideoPlayArgs>("TEMPLATE_PARAMS")?.templateId)
    }

    @Test
    fun aDurationAppliedFromTheFilterSheetAsksTheServerAgain() {
        config()
        post("api/app/seller/video_center/template", templates("101" to 5))
        val page = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        awaitMain { "5" in texts(page) }
        // Swapped in before the filter is applied, so 44 can only come from the request that Apply
        // sends.
        post("api/app/seller/video_center/template", templates("104" to 44))
        val filter = button(page, "Filter")
        filter.performClick()

        // A function, so each call looks the sheet up afresh while the wait polls.
        val sheet = { page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        awaitMain { sheet()?.dialog?.window?.decorView?.let { d -> shown(d).any { (it as? TextView)?.text == "Under 15s" } } == true }
        val dialog = sheet()!!.dialog!!.window!!.decorView
        shown(dialog).first { (it as? TextView)?.text == "Under 15s" }.performClick()
        // Idling lets the choice register before Apply is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        shown(dialog).first { (it as? TextView)?.text == "Apply" }.performClick()
        awaitMain { "44" in texts(page) }
        assertEquals(listOf("44"), texts(page).filter { it.all(Char::isDigit) })
        // The Filter view's tag holds true after Apply.
        assertEquals(true, filter.tag)
    }

    @Test
    fun withoutItsConfigThePageOffersARetryThatLoadsIt() {
        // Only the template list is seeded, not the config.
        post("api/app/seller/video_center/template", templates("101" to 5))
        val page = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        awaitMain { "Retry" in texts(page) }
        // The template's count "5" is not shown while the config is missing.
        assertFalse("5" in texts(page))
        config()
        // Clicked after config(), so the retry finds the config this time.
        button(page, "Retry").performClick()
        awaitMain { "5" in texts(page) }
        assertTrue(texts(page).toString(), "5" in texts(page))
    }

    @Test
    fun aFavoritesFilterThatTheServerFailsFallsBackToTheLastListedFilter() {
        config()
        post("api/app/seller/video_center/template", templates("101" to 9))
        val page = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        awaitMain { "9" in texts(page) }
        // With the server gone, the favorites request fails.
        server.stop()
        // Counting toasts before the click tells a new toast apart from any older one.
        val toasts = ShadowToast.shownToastCount()
        val favorites = button(page, "Favorites")
        favorites.performClick()
        awaitMain { ShadowToast.shownToastCount() > toasts }
        assertTrue(ShadowToast.shownToastCount() > toasts)
        // Favorites' tag stays false and the list still shows 9, the answer from the last filter
        // that loaded.
        assertEquals(false, favorites.tag)
        assertTrue(texts(page).toString(), "9" in texts(page))
    }

    @Test
    fun theNewPlayerPagesThroughTheTemplatesThatTheLibraryFetched() {
        config()
        post("api/app/seller/video_center/template", templates("101" to 1, "102" to 2))
        val library = Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
        // Waiting for "2" makes sure the library's list has loaded before the player reads it.
        awaitMain { "2" in texts(library) }

        val intent = Intent(RuntimeEnvironment.getApplication(), NewVideoPlayerTemplateActivity::class.java)
            .putExtra("TEMPLATE_FEED_PARAMS", WelroVelEnterParams("template_data_fetcher"))
        val player = Robolectric.buildActivity(NewVideoPlayerTemplateActivity::class.java, intent).setup().get()
        awaitMain { player.supportFragmentManager.fragments.isNotEmpty() }
        assertFalse(player.isFinishing)
        assertTrue(player.supportFragmentManager.fragments.isNotEmpty())

        // a fetcher that no list registered: the player closes
        val alone = Robolectric.buildActivity(NewVideoPlayerTemplateActivity::class.java).setup().get()
        assertTrue(alone.isFinishing)
    }
}
