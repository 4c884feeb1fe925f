/*
 * Exercises the sellers tab of ShopVideoEntryActivity against a local HTTP server. Tests seed the
 * benchmark account list and the filter config by POST, open the entry page on that tab, and read
 * what is on screen by walking the visible view tree. A signed-in user is set before each test and
 * replaced after it, and every opened page is kept so tearDown can destroy it. Favorite taps are
 * checked by reading back what favorite/get returns.
 */
package video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.powerlist.PowerList
import auth2.AccountManager2
import com.selralin.seller.R
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.benchmark.account.entry.SellerBenchMarkAccountCell
import com.selralin.seller.business.entry.ShopVideoEntryActivity
import java.net.HttpURLConnection
import java.net.URL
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

/** The benchmark account tab (SellerBenchMarkAccountFragment, the video center entry's sellers tab), on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SellerBenchMarkAccountFragmentTest {
    /** The pages opened: the entry page's songs tab listens to the process-wide music player while started. */
    private val pages = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        // The server starts before the sign-in and before any page, so every page in the test sees
        // this base URL.
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        // Each opened page is paused, stopped and destroyed before the server goes down, so none
        // stays started after the test.
        pages.forEach { it.pause().stop().destroy() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns the status code, which no test checks; reading it is what sends the request.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks; on a
     * timeout the next assertion reports it.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Walks depth first, parent before children; a view that is not shown drops its whole subtree,
     * so hidden rows and sheets never count.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The texts of all shown TextViews, in tree order.
     */
    private fun texts(page: FragmentActivity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * The account's id and name are both set to name, so the favorite request later refers to the
     * account by that same string.
     */
    private fun account(name: String, favorite: Boolean) = """{"creator": {"id": "$name", "name": "$name", "follower_cnt": "1200"},
        "gmv_rank": "Top 10%", "category_list": [{"category_id": "1", "category_name": "Beauty"}], "is_favorite": $favorite}"""

    // the video center's entry page opened on its sellers tab (SellerBenchmarkTab), as its "tab" extra names it
    private fun host(): FragmentActivity = Robolectric.buildActivity(ShopVideoEntryActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ShopVideoEntryActivity::class.java).putExtra("tab", "sellers")).setup().also { pages += it }.get()

    @Test
    fun theTabListsTheServersAccountsAndAFavoriteTapReachesTheServer() {
        // Two accounts with cursor 2 and total 2.
        post("api/app/seller/video_center/benchmark_account", """{"accounts": [${account("glowshop", false)}, ${account("dailyfits", false)}],
            "page": {"cursor": 2, "total": 2}}""")
        val page = host()
        // The second name appearing shows that both rows are bound.
        awaitMain { "dailyfits" in texts(page) }
        assertTrue(texts(page).toString(), "glowshop" in texts(page) && "Beauty" in texts(page))

        val list = shown(page.window.decorView).filterIsInstance<PowerList>().first()
        // Child 0 holds the first account, glowshop.
        val cell = list.getChildViewHolder(list.getChildAt(0)) as SellerBenchMarkAccountCell
        cell.binding.infoView.binding.collect.performClick()
        // The wait ends once favorite/get answers 200 with a data object.
        awaitMain { readFavorite() != null }
        // The account was seeded with is_favorite false; the request sends ADD and names the
        // account by its id.
        assertEquals("""{"action":"ADD","favorite_type":"BenchmarkAccount","content_ids":["glowshop"]}""", readFavorite())
    }

    @Test
    fun aRowsTapOpensTheAccountsDetailSheet() {
        post("api/app/seller/video_center/benchmark_account", """{"accounts": [${account("glowshop", false)}], "page": {"cursor": 1, "total": 1}}""")
        val page = host()
        awaitMain { "glowshop" in texts(page) }
        val list = shown(page.window.decorView).filterIsInstance<PowerList>().first()
        (list.getChildViewHolder(list.getChildAt(0)) as SellerBenchMarkAccountCell).binding.infoView.performClick()
        // Assigned inside the wait, so the sheet found on the last round is the one checked below.
        var sheet: DialogFragment? = null
        awaitMain {
            sheet = page.supportFragmentManager.findFragmentByTag("BenchMarkDetailFragment") as? DialogFragment
            // Waits until the dialog's shown views include the category text, not merely until the
            // fragment exists.
            sheet?.dialog?.window?.decorView?.let { "Beauty" in shown(it).mapNotNull { v -> (v as? TextView)?.text?.toString() } } == true
        }
        val shownInSheet = shown(sheet!!.dialog!!.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(shownInSheet.toString(), "glowshop" in shownInSheet && "Beauty" in shownInSheet)
    }

    @Test
    fun theFiltersShowOnlyOnceTheFilterConfigHasLoadedToo() {
        post("api/app/seller/video_center/benchmark_account", """{"accounts": [${account("glowshop", true)}], "page": {"cursor": 1, "total": 1}}""")
        val withoutConfig = host()
        awaitMain { "glowshop" in texts(withoutConfig) }
        // Only the account list is seeded, and without a config the filter row stays hidden.
        assertEquals(View.GONE, withoutConfig.findViewById<View>(R.id.filter_container)!!.visibility)

        post("api/app/seller/video_center/config", """{"sort_by_list": [{"name": "Followers", "enum_val": 1, "sort_type_val": 2}]}""")
        // A second entry page is opened after the config is seeded; the first stays in pages for
        // tearDown.
        val withConfig = host()
        awaitMain { withConfig.findViewById<View>(R.id.filter_container)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, withConfig.findViewById<View>(R.id.filter_container)!!.visibility)
    }

    /**
     * GETs the stored favorite: a non-200 status gives null, otherwise the result is the reply's
     * "data" object serialized as a string, or null when there is none.
     */
    private fun readFavorite(): String? = (URL(base + "api/app/seller/video_center/favorite/get").openConnection() as HttpURLConnection).run {
        (if (responseCode == 200) inputStream.readBytes().toString(Charsets.UTF_8) else null).also { disconnect() }
    }?.let { org.json.JSONObject(it).optJSONObject("data")?.toString() }
}
