/*
 * Tests the holiday mode page by serving get.json replies from a temporary folder through
 * ApiStandInServer and opening the page by its route from a host FragmentActivity. It then checks
 * what the page shows and which request paths the server was asked for. Every controller built is
 * kept in opened and torn down in reverse in tearDown, pages before their hosts and newer before
 * older. The router and activity stack init tasks run in the constructor, before setUp sets the
 * server URL.
 */
package com.selralin.seller.business.setting.prinenix

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDatePickerDialogLayoutBinding
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxDatePickerDialog
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.selralin.seller.R
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import res.ColorRes
import res.StringRes
import router.RouteNavigator
import standin.server.ApiStandInServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The holiday mode page (route setting/holiday_mode): the shop's holiday state from the server, and the days it saves there. */
@RunWith(RobolectricTestRunner::class)
class PrineNixActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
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
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Writes json as the reply for the shop_holiday_mode get path and loads the folder into the
     * server. newFolder throws if the folders already exist, so this can run only once per test,
     * which is why the tag test writes its two replies with mkdirs instead.
     */
    private fun holiday(json: String) {
        folder.newFolder("api", "app", "seller", "shop_holiday_mode")
        folder.newFile("api/app/seller/shop_holiday_mode/get.json").writeText(json)
        server.load(folder.root)
    }

    /**
     * Pumps the main looper every 20 ms for up to 10 s, like the polling waits in the other tests
     * here, but fails with "timed out" if done() still does not hold.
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
     * Lists the texts of shown TextViews, parents before children. isShown also checks ancestors,
     * so views inside a hidden group add nothing.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The route is opened from a real host activity. Only the started intent is recorded, so the
     * page is built from that intent and tracked for teardown along with the host.
     */
    private fun openPage(): PrineNixActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(RouteNavigator.open(host, "ttseller://setting/holiday_mode"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PrineNixActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(PrineNixActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /** A wheel turned to [value] as a fling does: the platform's own value change, with its notice. */
    private fun turn(wheel: NumberPicker, value: Int) {
        // setValueInternal is private, so reflection reaches it, and the true argument is its
        // notify flag.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, value, true)
    }

    @Test
    fun theSwitchTurnedOnWithTheDaysPickedIsSavedAndShownAfterAReload() {
        // Not on holiday and the switch off. The tips line is what the first wait uses to know the
        // load has reached the screen.
        holiday("""{"on_holiday":false,"toggle_display_state":false,"has_fbt":false,"warehouse_number":1,
            "tips":"Orders pause while the shop is away"}""")
        val page = openPage()
        val switch = page.requireViewById<SwitchCompat>(R.id.toggle)
        awaitMain { "Orders pause while the shop is away" in texts(page.window.decorView) }
        assertFalse(switch.isChecked)
        assertFalse(page.requireViewById<View>(R.id.detail_view).isShown)

        // the switch opens the days' picker: the start stays today, the end is turned a year on
        switch.performClick()
        // The picker lives in a sheet tagged MuxDatePickerDialog, and its content fragment has a
        // view only once it is attached, hence the second wait before binding.
        awaitMain { page.supportFragmentManager.findFragmentByTag("MuxDatePickerDialog") != null }
        val sheet = page.supportFragmentManager.findFragmentByTag("MuxDatePickerDialog") as MuxSheet
        awaitMain { sheet.childFragmentManager.fragments.any { it is MuxDatePickerDialog && it.view != null } }
        val dialog = MuxDatePickerDialogLayoutBinding.bind(sheet.childFragmentManager.fragments.single().requireView())
        dialog.periodPicker.requireViewById<View>(R.id.mux_check_item_view).performClick()
        val endYear = dialog.periodPicker.requireViewById<View>(R.id.date_picker).requireViewById<NumberPicker>(R.id.year_picker)
        val today = Calendar.getInstance()
        assertEquals(today.get(Calendar.YEAR), endYear.value)
        turn(endYear, today.get(Calendar.YEAR) + 1)
        dialog.btnDone.performClick()

        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Both days are formatted yyyy-MM-dd with Locale.US, so the digits do not depend on the
        // default locale.
        val shown = day.format(today.time) + " - " + day.format(Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time)
        // startsWith matches the set request whatever follows its path.
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/shop_holiday_mode/set") } && shown in texts(page.window.decorView) }
        assertTrue(switch.isChecked)

        // A second page reads the saved state back from the server rather than from the first
        // page.
        val again = openPage()
        awaitMain { shown in texts(again.window.decorView) }
        assertTrue(again.requireViewById<SwitchCompat>(R.id.toggle).isChecked)
    }

    /** Turning off asks first: cancel puts the switch back and sends nothing; confirm saves it off and the days row goes. */
    @Test
    fun turningOffAsksFirstAndTheConfirmedOffIsSaved() {
        // On holiday, with the start and end as strings of epoch seconds. The test multiplies the
        // start by 1000 and formats it as HH:mm in the default locale and time zone.
        holiday("""{"on_holiday":true,"toggle_display_state":true,"shop_holiday_start_time_second":"1797465600",
            "shop_holiday_end_time_second":"1798243200","has_fbt":false,"warehouse_number":1}""")
        val page = openPage()
        val switch = page.requireViewById<SwitchCompat>(R.id.toggle)
        awaitMain { switch.isChecked && page.requireViewById<View>(R.id.detail_view).isShown }
        // the guidance gives the holiday's start time
        val start = SimpleDateFormat("HH:mm", Locale.getDefault()).format(java.util.Date(1797465600_000L))
        assertTrue(texts(page.window.decorView).any { it.startsWith("Starts at $start ") })

        // Each tap on the checked switch is expected to open the confirmation tagged
        // NoWareHouseDialog rather than turn off at once, and the wait lasts until that dialog has
        // a view.
        fun confirmDialog(): View {
            switch.performClick()
            awaitMain { page.supportFragmentManager.findFragmentByTag("NoWareHouseDialog")?.view != null }
            return page.supportFragmentManager.findFragmentByTag("NoWareHouseDialog")!!.requireView()
        }
        // Taps the first TextView, depth first, whose text equals text, then idles so the dialog's
        // choice is applied.
        fun tap(dialog: View, text: String) {
            fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(dialog)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(confirmDialog(), page.getString(StringRes.holiday_mode_turn_off_cancel))
        assertTrue(switch.isChecked)
        assertFalse(server.asked.any { it.startsWith("/api/app/seller/shop_holiday_mode/set") })

        tap(confirmDialog(), page.getString(StringRes.holiday_mode_turn_off))
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/shop_holiday_mode/set") } && !switch.isChecked &&
            !page.requireViewById<View>(R.id.detail_view).isShown }
        val again = openPage()
        awaitMain { server.asked.count { it.startsWith("/api/app/seller/shop_holiday_mode/get") } >= 3 }
        awaitMain { again.requireViewById<View>(R.id.toggle).isShown }
        assertFalse(again.requireViewById<SwitchCompat>(R.id.toggle).isChecked)
    }

    /** The status tag: a shop on holiday reads "on" in the on colours; a holiday switched on but not begun, "off" in the off ones. */
    @Test
    fun theTagDrawsAHolidayOnAndOneNotBegunInTheirOwnColours() {
        // Each call rewrites get.json, reloads the server and opens a new page, then returns that
        // page's tag once it is shown.
        fun tag(json: String): MuxTag {
            folder.root.resolve("api/app/seller/shop_holiday_mode").mkdirs()
            folder.root.resolve("api/app/seller/shop_holiday_mode/get.json").writeText(json)
            server.load(folder.root)
            val tag = openPage().requireViewById<MuxTag>(R.id.tag)
            awaitMain { tag.isShown }
            return tag
        }
        fun assertDrawn(tag: MuxTag, text: Int, ground: Int, string: Int) {
            assertEquals(app.getString(string), tag.text.toString())
            assertEquals(app.getColor(text), tag.currentTextColor)
            // The tag's background must be a GradientDrawable, and the default colour of its
            // colour list is compared with the resource colour.
            assertEquals(app.getColor(ground), (tag.background as GradientDrawable).color?.defaultColor)
        }
        assertDrawn(tag("""{"on_holiday":true,"toggle_display_state":true,"shop_holiday_start_time_second":"1797465600",
            "shop_holiday_end_time_second":"1798243200","has_fbt":false,"warehouse_number":1}"""),
            ColorRes.tag_on_text, ColorRes.tag_on_background, StringRes.holiday_mode_on)
        // on_holiday is false while the toggle shows on, so the tag is expected in its off text
        // and colours.
        assertDrawn(tag("""{"on_holiday":false,"toggle_display_state":true,"shop_holiday_start_time_second":"4102444800",
            "shop_holiday_end_time_second":"4103308800","has_fbt":false,"warehouse_number":1}"""),
            ColorRes.tag_off_text, ColorRes.tag_off_background, StringRes.holiday_mode_off)
    }

    /** With nothing from the server the page shows its state view in place of the switch. */
    @Test
    fun aFailedLoadShowsTheStateView() {
        // No get.json is written, so the get request finds nothing to serve. The state view shows,
        // and the bottom layout stays hidden.
        val page = openPage()
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/shop_holiday_mode/get") } && page.requireViewById<View>(R.id.state_view).isShown }
        assertFalse(page.requireViewById<View>(R.id.bottom_layout).isShown)
    }
}
