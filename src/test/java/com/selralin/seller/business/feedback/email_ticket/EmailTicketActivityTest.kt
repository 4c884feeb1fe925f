package com.selralin.seller.business.feedback.email_ticket

import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.R
import com.google.gson.JsonParser
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/** The help center's email ticket (route ticket): the form's fields are checked before anything is sent. */
@RunWith(RobolectricTestRunner::class)
class EmailTicketActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds each controller built here, host and page, in build order; tearDown closes them newest
     * first.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()

    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Newest first, so the ticket page is closed before the host that opened it. The idle then
        // runs what their destruction posted, before the server stops.
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Sends a GET, or a JSON POST when json is given, to path through ServiceLocator's own client,
     * and returns the reply body as a string.
     */
    private fun call(path: String, json: String? = null): String = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid$path")
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { it.body!!.string() }

    private fun awaitMain(done: () -> Boolean) {
        // Waits up to ten seconds of wall-clock time. Each round moves the main looper's clock 20
        // ms and sleeps 20 ms so that work off the main thread can finish. done() is checked once
        // more at the end, so a late success still passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // the main clock moves on too, so the sheet's list gets its layout pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Lists view and all of its descendants depth first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The picker's rows drop a tap that comes within 300 ms (wall clock) of the last one app-wide. */
    private fun tapRow(label: TextView) {
        // Sleeping 350 ms clears the 300 ms window; the click then goes to the label's parent, the
        // row.
        Thread.sleep(350)
        (label.parent as View).performClick()
    }

    /**
     * isShown is true only when the view and every ancestor are visible, so hidden copies of a
     * text are skipped.
     */
    private fun shownText(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    private fun openTicket(): EmailTicketFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        // The route is opened from a plain host; the activity it starts is read from the
        // application's shadow and checked to be EmailTicketActivity before it is built.
        assertTrue(SmartRouter.buildRoute(host, "ttseller://ticket").open())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EmailTicketActivity::class.java.name, intent?.component?.className)
        val page = Robolectric.buildActivity(EmailTicketActivity::class.java, intent).setup().also { opened += it }.get()
        // Idled so that the page's fragment has been added to fragment_container before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return page.supportFragmentManager.findFragmentById(R.id.fragment_container) as EmailTicketFragment
    }

    /**
     * Returns null when the field's leading text is not visible, so null means the field shows no
     * error.
     */
    private fun MuxEditTextField.error(): String? =
        binding.leadingText.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun submitChecksEveryFieldAndAsksNothingWhileOneFails() {
        val ticket = openTicket()
        val form = ticket.binding
        form.nameField.setText("Ann")
        // The email has no "@", so the email rule fails while the name passes.
        form.emailField.setText("ann at example")
        form.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val required = app.getString(R.string.reason_required)
        assertEquals(null, form.nameField.error())
        assertEquals(app.getString(R.string.mux_rule_email_format), form.emailField.error())
        // Type and priority were never picked, so both show the required error.
        assertEquals(required, form.typeField.error())
        assertEquals(required, form.priorityField.error())
        // No confirm dialog among the child fragments means submit asked nothing.
        assertTrue(ticket.childFragmentManager.fragments.none { it is MuxAlertDialog })
    }

    @Test
    fun aTicketWithoutADescriptionAsksNothing() {
        // Stores one topic, Orders, carrying a TicketAppId and a TicketCategoryId, with a single
        // child, Refund, that has no children.
        call("/feedback/3/common_feedback_list", """{"faq_info_map":{"general":[{"faq_id":"1","name":"Orders","val":"","knowledge_type":2,"TicketAppId":"app7","TicketCategoryId":"cat9",
            "children":[{"faq_id":"11","name":"Refund","val":"","knowledge_type":1,"children":[]}]}]}}""")
        val ticket = openTicket()
        val form = ticket.binding
        form.nameField.setText("Ann")
        form.emailField.setText("ann@example.com")
        form.typeField.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(0), 0, 0) }
        awaitMain { ticket.selectedRegionFlow.value?.countryCode == "ID" }
        form.priorityField.performClick()
        // The topics sheet fills in only after its data loads, so the test waits for the Orders
        // row to show.
        awaitMain { ticket.childFragmentManager.findFragmentByTag("topics")?.view?.let { shownText(it, "Orders") } != null }
        val sheet = ticket.childFragmentManager.findFragmentByTag("topics")!!.requireView()
        tapRow(shownText(sheet, "Orders")!!)
        awaitMain { shownText(sheet, "Refund") != null }
        tapRow(shownText(sheet, "Refund")!!)
        awaitMain { form.priorityField.getText().toString() == "Orders - Refund" }
        // every field but the description filled in
        form.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With only the description left empty, it carries the required error and no confirm
        // dialog opens.
        assertEquals(app.getString(R.string.reason_required), form.descriptionField.error())
        assertTrue(ticket.childFragmentManager.fragments.none { it is MuxAlertDialog })
    }

    @Test
    fun aTicketWithItsRegionAndTopicIsSentToTheServer() {
        call("/feedback/3/common_feedback_list", """{"faq_info_map":{"general":[{"faq_id":"1","name":"Orders","val":"","knowledge_type":2,"TicketAppId":"app7","TicketCategoryId":"cat9",
            "children":[{"faq_id":"11","name":"Refund","val":"","knowledge_type":1,"children":[]}]}]}}""")
        val ticket = openTicket()
        val form = ticket.binding
        form.nameField.setText("Ann")
        form.emailField.setText("ann@example.com")
        form.descriptionField.setText("Where is my refund?")
        // the region: picked from the shop regions' list (Indonesia first)
        form.typeField.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it.getChildAt(0), 0, 0) }
        awaitMain { ticket.selectedRegionFlow.value?.countryCode == "ID" }
        // the topics of that region, a level at a time
        form.priorityField.performClick()
        awaitMain { ticket.childFragmentManager.findFragmentByTag("topics")?.view?.let { shownText(it, "Orders") } != null }
        val sheet = ticket.childFragmentManager.findFragmentByTag("topics")!!.requireView()
        tapRow(shownText(sheet, "Orders")!!)
        awaitMain { shownText(sheet, "Refund") != null }
        tapRow(shownText(sheet, "Refund")!!)
        awaitMain { form.priorityField.getText().toString() == "Orders - Refund" }
        form.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() checks that exactly one confirm dialog was shown.
        val confirm = ticket.childFragmentManager.fragments.filterIsInstance<MuxAlertDialog>().single()
        shownText(confirm.requireView(), app.getString(R.string.continue_button))!!.performClick()
        // the answer: the page says so and closes
        awaitMain { ticket.activity?.isFinishing == true }
        // The toast's text views hold only the submit success text.
        assertEquals(listOf(app.getString(R.string.submit_success)),
            views(ShadowToast.getLatestToast().view!!).filterIsInstance<TextView>().map { it.text.toString() })
        // Reads back from the server what reached the email endpoint, under "data".
        val sent = JsonParser.parseString(call("/api/email")).asJsonObject.getAsJsonObject("data")
        assertEquals("ID", sent.get("countryCode").asString)
        // The sent title joins the levels with "-" and no spaces, unlike the field's "Orders -
        // Refund".
        assertEquals("Orders-Refund", sent.get("title").asString)
        // The app and category ids come from the top-level topic, Orders, which is the only entry
        // that has them.
        assertEquals("app7", sent.get("appId").asString)
        assertEquals("cat9", sent.get("categoryId").asString)
        assertEquals("ann@example.com", sent.get("email").asString)
        assertEquals("Where is my refund?", sent.get("content").asString)
        assertEquals("Ann", sent.getAsJsonObject("extra").get("c_t_username").asString)
    }
}
