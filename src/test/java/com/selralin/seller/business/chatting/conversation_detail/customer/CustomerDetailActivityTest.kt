package com.selralin.seller.business.chatting.conversation_detail.customer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.setting.ChatPageNavigator
import app.operator.OperatorManager
import app.res.ResourceIds
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea
import com.google.gson.JsonParser
import com.selralin.seller.R
import im.cs.shop.serv.UserInfo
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
import org.robolectric.android.controller.ActivityController
import standin.server.ApiStandInServer
import java.net.HttpURLConnection
import java.net.URL

/** The customer page, opened as the chat pages open it (ChatPageNavigator): the buyer's workbench info, and a note added on it. */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailActivityTest {
    private val server = ApiStandInServer()
    private lateinit var baseUrl: String
    /**
     * Holds each host and page controller, so tearDown can pause, stop and destroy all of them,
     * including both pages of the reopen test.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Read when JUnit builds this test's instance, before setUp empties the list, so tearDown can
     * put the earlier value back.
     */
    private val functionIds = OperatorManager.functionIds

    @Before
    fun setUp() {
        // The page takes the insight screen when the shop's function list holds the insight scene; an earlier test's
        // shop-info refresh may have left such a list.
        OperatorManager.functionIds = emptyList()
        // exchange appends paths with no leading slash, so it relies on this URL ending in one.
        baseUrl = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, baseUrl)
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        OperatorManager.functionIds = functionIds
    }

    @Test
    fun theCustomerPageShowsTheBuyersInfoAndANoteAddedOnItIsSaved() {
        // Seeded straight on the server before the page opens; the empty note is why the add-note
        // layout shows and the note row does not.
        exchange("POST", "api/v1/shop_im/shop/user/set_user_info_workbench", """{"user_note":"","user_tag":"Repeat buyer"}""")
        val page = open(UserInfo(imBuyerId = "501", screenName = "Buyer 501"))
        // waitFor never fails by itself; if the name never arrives, the assertEquals below fails
        // instead.
        waitFor { page.requireViewById<TextView>(R.id.phone_text).text.isNotEmpty() }
        assertEquals("Buyer 501", page.requireViewById<TextView>(R.id.phone_text).text.toString())
        assertEquals("Repeat buyer", page.requireViewById<TextView>(R.id.user_tag).text.toString())
        assertTrue(page.requireViewById<View>(R.id.customer_add_note_layout).isShown)
        assertFalse(page.requireViewById<View>(R.id.customer_note_detail_layout).isShown)

        // The add-note control's shown word: the tap goes up to the control.
        tap(texts(page.requireViewById(R.id.customer_add_note_layout)).single { it.isShown && it.text.isNotEmpty() })
        // single() fails if the tap opened no editor or more than one.
        val editor = page.supportFragmentManager.fragments.filterIsInstance<CustomerNoteEditFragment>().single()
        val save = editor.requireView().requireViewById<View>(R.id.note_save)
        // The idle after setting the text runs the queued main-looper work, so save's enabled
        // state reflects the new text before it is checked.
        editor.requireView().requireViewById<MuxWarningEditArea>(ResourceIds.warning_edit_area).setText("Prefers morning delivery")
        idle()
        assertTrue(save.isEnabled)
        save.performClick()
        waitFor { page.supportFragmentManager.fragments.none { it is CustomerNoteEditFragment } }

        assertEquals(listOf<Any>(), page.supportFragmentManager.fragments.filterIsInstance<CustomerNoteEditFragment>())
        // Reads the record back from the server itself: this checks that the save reached it, not
        // just that the page shows the note.
        val stored = JsonParser.parseString(exchange("GET", "api/v1/shop_im/shop/user/get_user_info_workbench?im_buyer_id=501", null))
            .asJsonObject.getAsJsonObject("data")
        assertEquals("501", stored.get("im_buyer_id").asString)
        assertEquals("Prefers morning delivery", stored.get("user_note").asString)
        waitFor { page.requireViewById<View>(R.id.customer_note_detail_layout).isShown }
        assertEquals("Prefers morning delivery", page.requireViewById<TextView>(R.id.name_text).text.toString())
        assertFalse(page.requireViewById<View>(R.id.customer_add_note_layout).isShown)

        // Opened again, the page reads the saved note from the server.
        val again = open(UserInfo(imBuyerId = "501", screenName = "Buyer 501"))
        // The note's row shows from the start; the buyer's name shows once the page has read the workbench info.
        waitFor { again.requireViewById<TextView>(R.id.phone_text).text.isNotEmpty() }
        assertTrue(again.requireViewById<View>(R.id.customer_note_detail_layout).isShown)
        assertEquals("Prefers morning delivery", again.requireViewById<TextView>(R.id.name_text).text.toString())
    }

    @Test
    fun aBuyerWithoutAnIdGetsNoRequestAndTheRetryState() {
        // An empty imBuyerId is the case that must not reach the server at all.
        val page = open(UserInfo(imBuyerId = "", screenName = "Guest"))
        idle()
        // Matches both the get and set workbench paths, so the empty list proves neither was
        // requested.
        assertEquals(listOf<String>(), server.asked.filter { "user_info_workbench" in it })
        // single() also asserts that exactly one shown button exists in the state view, and that
        // its text is the app's retry string.
        assertEquals(RuntimeEnvironment.getApplication().getString(app.res.StringResources.retry), buttonTexts(page.requireViewById<View>(R.id.state_view)).single())
    }

    private fun open(user: UserInfo): CustomerDetailActivity {
        // Added to opened as soon as it is built, so it is destroyed in tearDown even if a later
        // step of open fails.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { opened += it }.setup().get()
        ChatPageNavigator.openCustomerDetail(host, "chat", user, "0:1:7001:501")
        // The navigator's start is recorded on the shadow application; !! fails if nothing was
        // started, and building the page from this intent gives it the extras the navigator set.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
        assertEquals(CustomerDetailActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(CustomerDetailActivity::class.java, started).also { opened += it }.setup().get()
    }

    /** Taps [view] as a touch goes: the nearest of it and its parents that takes taps clicks. */
    private fun tap(view: View) {
        // first() throws if neither the view nor any of its parents has a click listener.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A Button that is not shown yields nothing, since a Button is not a ViewGroup and falls to
     * the empty branch.
     */
    private fun buttonTexts(view: View): List<String> = when {
        view is android.widget.Button && view.isShown -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttonTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike the waitFor of other tests, this one does not assert on timeout; callers assert
     * afterwards. The last idle flushes work posted during the final check.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    private fun exchange(method: String, path: String, json: String?): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (json != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        assertEquals(200, connection.responseCode)
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }.also { connection.disconnect() }
    }
}
