/*
 * Exercises the notification page against ApiStandInServer. Each test seeds the switch configs and
 * the chat push config through call(), opens the page by its route and pumps the main looper until
 * the rows arrive. It then taps switches and reads the server's state back to see what was saved.
 * setUp points ServiceLocator's base URL property at a newly started server, and tearDown stops it
 * and clears the property.
 */
package com.selralin.seller.business.setting.notification

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selralin.seller.R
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
import standin.server.ApiStandInServer

/** The notification page: opened by its route, its switches come from the server and a change is sent back. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The flag is set on the class, not on one page, so it is put back to false before every
        // test.
        NotificationActivity.isShowTurnOffDialog = false
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Collects TextViews depth first. SwitchCompat is itself a TextView, so it is matched first
     * and dropped, which keeps switch labels out of the text lists the tests compare.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is SwitchCompat -> emptyList()
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Switches come out in depth-first order, and the destructuring in the tests relies on that
     * order: the orders row first, then the chat block.
     */
    private fun switches(view: View): List<SwitchCompat> = when (view) {
        is SwitchCompat -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pumps the main looper every 20 ms until done() holds or 10 s pass, then idles once more. It
     * never fails on a timeout, so the assertion that follows is what reports one. The sleep lets
     * work off the main thread move on between pumps.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown switches once the app push rows have come (the chat block shows before them). */
    private fun shownSwitches(slots: ViewGroup): List<SwitchCompat> {
        // Two shown switches could be counted before the app push rows are in, so the wait also
        // needs the New orders label to be shown.
        waitFor { switches(slots).count { it.isShown } == 2 && textViews(slots).any { it.isShown && it.text.toString() == "New orders" } }
        return switches(slots).filter { it.isShown }
    }

    /**
     * A body makes this a JSON POST and no body makes it a GET. The reply is parsed as a JSON
     * object, and a reply without a body throws at the !!.
     */
    private fun call(path: String, body: String? = null): JsonObject = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid$path")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun storedCfgs() = call("/api/app/seller/reach/get_ctrl_cfg_of_user").get("data")
        ?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonArray("cfgs")

    /**
     * Looks only at channel_type 2 rows of the given category and returns their ctrl_switch. The
     * result is null when there is no such row or when the row has no switch field, so a wait on
     * it keeps polling.
     */
    private fun storedSwitch(type: Int) = storedCfgs()?.map { it.asJsonObject }
        ?.firstOrNull { it.get("channel_type").asInt == 2 && it.get("msg_category_type").asInt == type }?.get("ctrl_switch")?.asBoolean

    private fun storedChatSwitch() = call("/api/v1/shop_im/shop/user/customer_service_config").get("data")
        ?.takeIf { it.isJsonObject }?.asJsonObject?.get("app_push_switch")?.asBoolean

    /**
     * Robolectric records the intent that the route starts but does not launch it, so the activity
     * is built from that intent once its class has been checked.
     */
    private fun openPage(): NotificationActivity {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        SmartRouter.buildRoute(app, "ttseller://setting/notification").open()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(NotificationActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(NotificationActivity::class.java, started).setup().get()
    }

    /**
     * Seeds parent 10 with child 11 (off) on channel 2, and child 12 on channel 1, which the
     * expected texts leave out. It also seeds chat push on from 32400 to 64800 seconds, shown as
     * 09:00-18:00 (32400 / 3600 = 9, 64800 / 3600 = 18).
     */
    private fun preload() {
        call("/api/app/seller/reach/upsert_ctrl_cfg_of_user", """{"cfgs": [
            {"channel_type": 2, "msg_category_type": 10, "msg_category_name": "Orders"},
            {"channel_type": 2, "msg_category_type": 11, "msg_category_name": "New orders", "msg_category_parent_type": 10, "ctrl_switch": false},
            {"channel_type": 1, "msg_category_type": 12, "msg_category_name": "By email", "msg_category_parent_type": 10, "ctrl_switch": true}]}""")
        call("/api/v1/shop_im/shop/config/shop_and_customer_service_config",
            """{"customer_service_config": {"app_push_switch": true, "app_push_effective_time": 32400, "app_push_expired_time": 64800}}""")
    }

    @Test
    fun theSwitchesShowWhatTheServerHoldsAndATurnedOnSwitchIsSavedThere() {
        preload()
        val page = openPage()
        val slots = page.findViewById<ViewGroup>(R.id.slot_container)!!
        shownSwitches(slots)
        waitFor { false == page.findViewById<View>(R.id.state_view)?.isShown }

        val texts = textViews(slots).filter { it.isShown }.map { it.text.toString() }
        // the app push group (only the app's channel: its rows, then its title), then the chat block with its hours
        assertEquals(listOf("New orders", "Orders", "Chat message notifications", "Notification time title", "09:00-18:00"), texts.filter { it.isNotEmpty() })
        // Takes the first two shown switches in tree order: New orders, then chat.
        val (orders, chat) = shownSwitches(slots)
        assertFalse(orders.isChecked)
        assertTrue(chat.isChecked)

        orders.performClick()
        // The save completes asynchronously, so the test polls the server until category 11 reads
        // on.
        waitFor { storedSwitch(11) == true }
        assertEquals(true, storedSwitch(11))
        assertTrue(orders.isChecked)

        chat.performClick()
        // Turning chat off reaches the server with no dialog tapped, unlike the New orders switch
        // in the cancel test below.
        waitFor { storedChatSwitch() == false }
        assertEquals(false, storedChatSwitch())
    }

    @Test
    fun changedSwitchesShowChangedWhenThePageIsOpenedAgain() {
        preload()
        val first = openPage()
        val firstSlots = first.findViewById<ViewGroup>(R.id.slot_container)!!
        val (orders, chat) = shownSwitches(firstSlots)
        assertFalse(orders.isChecked)
        assertTrue(chat.isChecked)
        orders.performClick()
        waitFor { storedSwitch(11) == true }
        chat.performClick()
        waitFor { storedChatSwitch() == false }
        // The first page is finished and the looper idled so that its teardown runs before the
        // route opens a second page.
        first.finish()
        shadowOf(Looper.getMainLooper()).idle()

        val slots = openPage().findViewById<ViewGroup>(R.id.slot_container)!!
        val shown = { switches(slots).filter { it.isShown } }
        // Waits until the reopened page has loaded both switches in their saved states: orders on,
        // chat off.
        waitFor { shown().size == 2 && shown()[0].isChecked && !shown()[1].isChecked }
        // take(3) stops before the chat block's time rows, whose presence this test does not
        // check.
        assertEquals(listOf("New orders", "Orders", "Chat message notifications"), textViews(slots).filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }.take(3))
        val (ordersAgain, chatAgain) = shown()
        assertTrue(ordersAgain.isChecked)
        assertFalse(chatAgain.isChecked)
    }

    @Test
    fun turningASwitchOffAsksFirstAndCancelPutsItBack() {
        // A single child that is already on, with chat push off, so turning New orders off is the
        // change under test.
        call("/api/app/seller/reach/upsert_ctrl_cfg_of_user", """{"cfgs": [
            {"channel_type": 2, "msg_category_type": 10, "msg_category_name": "Orders"},
            {"channel_type": 2, "msg_category_type": 11, "msg_category_name": "New orders", "msg_category_parent_type": 10, "ctrl_switch": true}]}""")
        call("/api/v1/shop_im/shop/config/shop_and_customer_service_config", """{"customer_service_config": {"app_push_switch": false}}""")
        val page = openPage()
        val slots = page.findViewById<ViewGroup>(R.id.slot_container)!!
        val orders = shownSwitches(slots).first()
        assertTrue(orders.isChecked)

        orders.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The off tap opens a confirmation tagged AppPush instead of saving, and Cancel there must
        // restore the switch.
        val dialog = page.supportFragmentManager.findFragmentByTag("AppPush")!!
        textViews(dialog.requireView()).single { it.text.toString() == "Cancel" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(orders.isChecked)
        // nothing was sent: the stored switch is still on
        assertEquals(true, storedCfgs()!![1].asJsonObject.get("ctrl_switch").asBoolean)
    }

    @Test
    fun anEmptyListFromTheServerShowsThePageError() {
        // An empty cfgs list with chat push on. The chat switch still shows, yet the state view
        // stays visible and the footer stays hidden.
        call("/api/app/seller/reach/upsert_ctrl_cfg_of_user", """{"cfgs": []}""")
        call("/api/v1/shop_im/shop/config/shop_and_customer_service_config", """{"customer_service_config": {"app_push_switch": true}}""")
        val page = openPage()
        val state = page.findViewById<View>(R.id.state_view)!!
        waitFor { switches(page.findViewById(R.id.slot_container)!!).any { it.isShown } }
        assertTrue(state.isShown)
        assertFalse(page.findViewById<View>(R.id.footer_layout)!!.isShown)
    }

    @Test
    fun theChatHoursPickedAsAllDayAreSavedAndShown() {
        preload()
        val page = openPage()
        val slots = page.findViewById<ViewGroup>(R.id.slot_container)!!
        // Waits for the seeded hours so that the picker opens on loaded data.
        waitFor { textViews(slots).any { it.isShown && it.text.toString() == "09:00-18:00" } }

        page.findViewById<View>(R.id.content_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("MuxDatePickerDialog")!!
        // The time picker is a child fragment inside the sheet tagged MuxDatePickerDialog, so it
        // is looked up in the sheet's childFragmentManager.
        val picker = sheet.childFragmentManager.fragments.single { it is com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog }
        textViews(picker.requireView()).single { it.text.toString() == "All day" }.performClick()
        picker.requireView().findViewById<View>(R.id.btn_done)!!.performClick()

        waitFor { call("/api/v1/shop_im/shop/user/customer_service_config").get("data")?.isJsonObject == true }
        val saved = call("/api/v1/shop_im/shop/user/customer_service_config").getAsJsonObject("data")
        // All day is expected to save 0 to 86400 seconds, which is the whole day (24 × 3600).
        assertEquals(listOf(0L, 86400L), listOf(saved.get("app_push_effective_time").asLong, saved.get("app_push_expired_time").asLong))
        waitFor { textViews(slots).any { it.isShown && it.text.toString() == "All day" } }
        assertTrue(textViews(slots).any { it.isShown && it.text.toString() == "All day" })
    }
}
