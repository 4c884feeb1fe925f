/*
 * Tests drive ShopActivity the way the app reaches it, through the router, and check it against
 * the data held by an ApiStandInServer. Each test first posts the shop's data with call, then
 * opens the page with openPage. It then waits with awaitMain until the shown text or the server's
 * recorded requests match, because the page's data reaches the screen as tasks queued on the main
 * looper. texts and tap walk the view tree by visible text, so the checks go by what a user would
 * see. Every controller built is kept in opened and destroyed after each test, before the server
 * stops.
 */
package com.selralin.seller.business.setting.shop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.selralin.seller.R
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.android.controller.ActivityController
import router.RouteNavigator
import standin.server.ApiStandInServer

/** The shop information page (route setting/shop_information): the shop's data from the server, and the new name it saves there. */
@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {
    /**
     * The same application is given to BaseApplication and later read by shadowOf(app) to catch
     * the activity the router starts.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each host and page controller from openPage, in the order they were built, so tearDown can
     * end them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()

    /**
     * JUnit builds a new instance for each test, so this runs once per test, before setUp, and the
     * router is ready before any route is opened.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        // The address returned by server.start() is set before any page opens, and cleared again
        // in tearDown.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Newest first, so each ShopActivity ends before the host that opened it; pause, stop and
        // destroy follow the lifecycle order.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // Runs the main tasks queued by the destroys while the server is still up.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts JSON synchronously on the test thread and closes the response unread; its status is
     * not checked.
     */
    private fun call(path: String, json: String) = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid$path").post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms. The final assert makes a timeout
     * fail as "timed out" rather than letting the test go on.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Depth first, parent before children, only shown TextViews; EditTexts and Buttons count too,
     * since they are TextViews.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** Taps [text] as a user does: the shown, enabled view nearest it that takes a tap. */
    private fun tap(root: View, text: String) {
        // Returns the first shown TextView whose whole text equals text, in depth-first order.
        fun find(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: View? = find(root)
        // Climbs from the label to the nearest ancestor with a click listener. If none has one,
        // view ends as null and the assert fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        assertTrue("no shown row takes a tap on $text", view != null && view.isShown && view.isEnabled)
        view!!.performClick()
    }

    /**
     * nextStartedActivity takes the intent the router started, and the page is built from it so it
     * gets the route's extras.
     */
    private fun openPage(): ShopActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(RouteNavigator.open(host, "ttseller://setting/shop_information"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(ShopActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun thePageShowsTheShopsInformationAndANewNameIsSavedAndShownAgain() {
        // Full shop data with a passed name audit; every value checked below comes from here.
        call("/api/app/seller/set_common", """{"seller":{"seller_id":"42","shop_name":"Sunny Shop","shop_code":"SG1234",
            "seller_type":1,"status":1,"shop_status":"SHOP_ACTIVE"},"base_info_status":"ACTIVE","shop_name_audit_status":"Pass",
            "contact_info":{"mobile":"+65 8123 4567","email":"shop@example.com"}}""")
        val page = openPage()
        // Waits for the name before reading all texts once for the other fields.
        awaitMain { "Sunny Shop" in texts(page.window.decorView) }
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("SG1234", "+65 8123 4567", "shop@example.com")))

        // a tap on the shown name opens the name sheet (its row takes the tap); its submit verifies the name, saves it
        // and reloads the page
        tap(page.window.decorView, "Sunny Shop")
        // The sheet and then its form fragment appear in later main tasks, hence two waits before
        // the form view is used.
        awaitMain { page.supportFragmentManager.findFragmentByTag("shopNameDialog") != null }
        val sheet = page.supportFragmentManager.findFragmentByTag("shopNameDialog") as MuxSheet
        awaitMain { sheet.childFragmentManager.fragments.any { it is ShopNameModifyFragment && it.view != null } }
        val form = sheet.childFragmentManager.fragments.first { it is ShopNameModifyFragment }.requireView()
        form.requireViewById<EditText>(R.id.shop_name_edit).setText("Rainy Shop")
        form.requireViewById<View>(R.id.shop_name_submit).performClick()
        // Both the update request and the new name on this same page must be seen; the page
        // reloads after the save.
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/shop_name/update") } && "Rainy Shop" in texts(page.window.decorView) }

        // A fresh page fetches again, so the new name shown here comes from the server's stored
        // data.
        val again = openPage()
        awaitMain { "Rainy Shop" in texts(again.window.decorView) }
    }

    @Test
    fun aNamePendingReviewShowsTheReviewNoticeAndNotAnEarlierRejectReason() {
        // Pending review with an older reject reason still present.
        call("/api/app/seller/set_common", """{"seller":{"seller_id":"42","shop_name":"Sunny Shop","shop_status":"SHOP_ACTIVE"},
            "base_info_status":"ACTIVE","shop_name_audit_status":"PendingToReview","shop_name_reject_reasons":["Name too long"]}""")
        val page = openPage()
        awaitMain { "Sunny Shop" in texts(page.window.decorView) }
        // label_one must show the review notice and not the reason "Name too long".
        assertEquals("Under review", page.requireViewById<TextView>(R.id.label_one).text.toString())
    }

    @Test
    fun dataWithoutAVerifyStatusOrNoDataShowsTheStateViewInPlaceOfTheInformation() {
        // With nothing posted, the fetch finds no data; the state view shows and the scroll
        // container stays hidden.
        val page = openPage()
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/common/get") } && page.requireViewById<View>(R.id.state_view).isShown }
        assertFalse(page.requireViewById<View>(R.id.scroll_container).isShown)

        // Data with a name but no base_info_status, which the page also treats as no information.
        call("/api/app/seller/set_common", """{"seller":{"shop_name":"Sunny Shop","shop_status":"SHOP_ACTIVE"}}""")
        val again = openPage()
        // At least two fetches, because the first page's fetch is already counted.
        awaitMain { server.asked.count { it.startsWith("/api/app/seller/common/get") } >= 2 && again.requireViewById<View>(R.id.state_view).isShown }
        assertFalse(again.requireViewById<View>(R.id.scroll_container).isShown)
    }
}
