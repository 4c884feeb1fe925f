/*
 * Robolectric tests for the message category page. It is opened through the message_list route or
 * from a message center row, and it shows the messages the test server returns for it. Each test
 * posts the answer first through storeMessages, then opens the page via openCategory. The test
 * then polls the main looper with awaitMain until the expected texts, views or requests appear.
 * Every controller is recorded in opened so tearDown can destroy them before the server stops and
 * the base URL property is cleared.
 */
package com.selralin.seller.business.message.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.R
import com.selralin.seller.business.setting.about.AboutInformationActivity
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.bytedance.ies.powerlist.PowerList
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
import org.robolectric.android.controller.ActivityController
import standin.server.ApiStandInServer

/** A message category's list (route message_list, opened from the message center): its messages from the server. */
@RunWith(RobolectricTestRunner::class)
class MessageCategoryActivityTest {
    /**
     * The test application. The router starts activities from it, and its shadow records the
     * intents those starts produce.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for each test instance. setUp starts it and points ServiceLocator at it;
     * tearDown stops it.
     */
    private val server = ApiStandInServer()
    /**
     * Controllers in the order they were built. tearDown walks this list backwards so each page is
     * destroyed before the host that opened it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Runs in the constructor, so it runs once per test and before setUp. The router and activity
     * stack are ready before any route is opened.
     */
    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        // server.start() returns the base URL. ServiceLocator reads it from this system property,
        // so requests made after this line go to the test server.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Reversed order destroys the category page before its FragmentActivity host. Each
        // controller is paused, stopped and destroyed.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // Drains callbacks posted during destruction while the server is still up, so none of them
        // runs against a stopped server.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts the JSON to the message path through the same client the app uses. The tests then
     * expect the page's list request to be answered with this body. The response is closed without
     * being read.
     */
    private fun storeMessages(json: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/message")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Polls up to 10 seconds, idling the main looper and sleeping 20 ms between checks so
     * background network results can post back. It fails with "timed out" if done() is still false
     * at the end.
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
     * Opens a FragmentActivity host and routes it to message_list with category Orders and type 3.
     * It checks that the router started MessageCategoryActivity, then builds that activity from
     * the very intent the router produced, so the page sees the route's extras.
     */
    private fun openCategory(): MessageCategoryActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(SmartRouter.buildRoute(host, "ttseller://message_list?category_name=Orders&msg_category_type=3").open())
        val intent: Intent? = shadowOf(app).nextStartedActivity
        assertEquals(MessageCategoryActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(MessageCategoryActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * Returns the view and all its descendants, depth first and parent before children.
     * Non-ViewGroups contribute only themselves.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Keeps only TextViews that are shown, so hidden rows and skeleton placeholders do not satisfy
     * a containsAll check.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun theCategorysMessagesShowFromTheServer() {
        // Three messages. m1 has a FULL card, HTML in its brief, a timestamp and a link. m2 is a
        // read SUMMARY card. m3 has neither card_type nor read status.
        storeMessages("""{"category_name":"Orders","has_more":false,"message":[
            {"id":"m1","title":"Order shipped","brief_content":"Your order <b>42</b> has shipped","card_type":"FULL","read_status":"STATUS_UNREAD","sent_time_ts":"1700000000000000","schema_content":"ttseller://setting/about"},
            {"id":"m2","title":"Order paid","brief_content":"Order 41 is paid","card_type":"SUMMARY","read_status":"STATUS_READ"},
            {"id":"m3","title":"Welcome","brief_content":"Start selling"}]}""")
        // The waited-for texts include "Your order 42 has shipped" without the <b> tags, so the
        // brief is shown as rendered markup. "Order shipped" is absent from the list, while m2's
        // title "Order paid" is expected.
        val page = openCategory()
        awaitMain { texts(page.window.decorView).containsAll(listOf("Orders", "Your order 42 has shipped", "Order 41 is paid", "Order paid", "Welcome", "Start selling")) }
        // Loaded messages hide the empty-state image.
        assertEquals(View.GONE, page.requireViewById<View>(R.id.empty_state_iv).visibility)
        // the message with a link has its View details button, which opens the link
        val button = views(page.window.decorView).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "Common btn view details" }
        button.performClick()
        assertEquals(AboutInformationActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aMessageSentYesterdayShowsYesterdayAndItsTimeAndAnOlderOneItsDate() {
        // The current time in milliseconds minus one day (86,400,000 ms), times 1000, which
        // matches the scale of the fixed timestamp used alongside it.
        val yesterday = (System.currentTimeMillis() - 24 * 3600_000L) * 1000
        storeMessages("""{"category_name":"Orders","has_more":false,"message":[
            {"id":"m1","title":"Order shipped","brief_content":"Shipped","card_type":"SUMMARY","sent_time_ts":"$yesterday"},
            {"id":"m2","title":"Order paid","brief_content":"Paid","card_type":"FULL","sent_time_ts":"1700000000000000"}]}""")
        // m1 was sent one day ago and m2 at the fixed timestamp.
        val page = openCategory()
        awaitMain { texts(page.window.decorView).containsAll(listOf("Shipped", "Paid")) }
        // Reads the shown subtitle views in layout order, so times[0] belongs to m1 and times[1]
        // to m2.
        val times = views(page.window.decorView).filter { it.id == R.id.subtitle && it.isShown }.map { (it as TextView).text.toString() }
        // A one-day-old message reads "Yesterday " plus a time. The older one shows a date
        // containing 2023 and no "Yesterday" prefix.
        assertTrue(times.toString(), times.size == 2 && times[0].startsWith("Yesterday ") && "2023" in times[1] && !times[1].startsWith("Yesterday"))
    }

    @Test
    fun aCategoryTappedInTheMessageCenterOpensItsList() {
        // One category with an empty icon url_list. It is Orders with type 3, the same values
        // openCategory routes with.
        val categories = """[{"icon": {"icon": {"url_list": []}}, "tab_name": "Orders", "has_new_message": true, "msg_category_type": 3}]"""
        assertTrue(SmartRouter.buildRoute(app, "ttseller://message_center?list_details=" + Uri.encode(Uri.encode(categories))).open())
        // The center is built from the intent the route just started, so it sees the list_details
        // query.
        val center = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        // Row 0 of the center's layout is the single Orders category.
        center.requireViewById<LinearLayout>(R.id.layout).getChildAt(0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MessageCategoryActivity::class.java.name, intent?.component?.className)
        assertEquals("Orders", intent.getStringExtra("category_name"))
        // The extra is read as a long with -1 as the default, so a missing or differently typed
        // extra fails the check.
        assertEquals(3L, intent.getLongExtra("msg_category_type", -1L))
    }

    @Test
    fun aFailedLoadShowsTheEmptyState() {
        // No messages are stored, so the page's request fails.
        val page = openCategory()
        // A failed load ends with the empty state visible, the loading skeleton hidden and the
        // list layout hidden.
        awaitMain { page.requireViewById<View>(R.id.empty_state_iv).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.requireViewById<View>(R.id.message_skeleton).visibility)
        assertEquals(View.GONE, page.requireViewById<View>(R.id.layout).visibility)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageAfterTheLastMessage() {
        // 25 messages with no has_more field and timestamps decreasing by one from the fixed
        // value, so m1 is the newest.
        storeMessages("""{"category_name":"Orders","message":[""" +
            (1..25).joinToString(",") { """{"id":"m$it","title":"Order $it","brief_content":"Order $it shipped","card_type":"SUMMARY","sent_time_ts":"${1700000000000000L - it}"}""" } + "]}")
        val page = openCategory()
        // The page has exactly one PowerList, which holds the loaded messages.
        val list = views(page.window.decorView).filterIsInstance<PowerList>().single()
        // Waits for at least 20 items. The next line checks that m21 is not yet among them, so the
        // first page stops at m20.
        awaitMain { list.state.size() >= 20 }
        assertEquals(null, list.state.getItems().map { it.toString() }.firstOrNull { "m21" in it })
        // Scrolling to the last item is what triggers loading the next page.
        list.scrollToPosition(list.state.size() - 1)
        // Each failed check scrolls to the end again, because the list grows while loading and one
        // scroll may land before the new end. The check returns true once message 25's brief is
        // shown.
        awaitMain { texts(page.window.decorView).contains("Order 25 shipped") || run { list.scrollToPosition(list.state.size() - 1); false } }
        // The second page's request passes the last loaded id, m20, as its pagination_cursor.
        assertTrue(server.asked.any { it.startsWith("/api/app/seller/message/list?") && "pagination_cursor=m20" in it })
    }
}
