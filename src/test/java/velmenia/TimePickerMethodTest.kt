/*
 * Drives x.showTimePicker end to end. call() dispatches a web bridge call with JSON params and
 * drains the main looper, and openDialog() binds the time picker dialog out of the MuxSheet on the
 * host activity. The ResponseCallback stores each reply in answer. Code 1 carries a type and, on
 * Done, the picked hour and minute; code -3 refuses the call and shows no sheet. setUp registers
 * the bound bridge methods and restarts ActivityTracker before creating the host.
 */
package velmenia

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityTracker
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge.handler.DowngradeManager
import bridge3.BridgeContext
import bridgecall.BridgeCall
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxTimePickerDialogLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog
import com.selralin.seller.R
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.BridgeContext as DalneLioMethod
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webview.bridge.ResponseCallback

/** x.showTimePicker, called by name: the time picker dialog over the top page, its hour and minute answered to the caller. */
@RunWith(RobolectricTestRunner::class)
class TimePickerMethodTest {
    /**
     * Sets the Mux theme ahead of super.onCreate, before any of the sheet's views are inflated in
     * this activity.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Bridge page with no view or activity, serving only a ServiceLocator that maps Context to the
     * application; any other service lookup yields null.
     */
    private val page = object : BridgeContext {
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        override fun getView(): View? = null
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }
    private var answer: JSONObject? = null
    private val host = Robolectric.buildActivity(Host::class.java)

    @Before
    fun setUp() {
        // Registers each method class bound under that name with ProviderRegistry; without this
        // the dispatcher has no x.showTimePicker to find.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        // Earlier tests' activities are finished and the tracker is restarted before host.setup(),
        // so the tracker sees this test's host.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        host.setup()
    }

    @After
    fun tearDown() {
        host.pause().stop().destroy()
    }

    private fun call(params: String) {
        BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("x.showTimePicker", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel as JSONObject
                }
            })
        // Drains work the method posts to the main thread, so the sheet exists and any reply has
        // arrived by the time call() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openDialog(): MuxTimePickerDialogLayoutBinding {
        // The time picker's sheet is looked up under the same tag as the date picker's,
        // MuxDatePickerDialog, and holds the dialog as its single child fragment.
        val sheet = host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog") as MuxSheet
        val dialog = sheet.childFragmentManager.fragments.single() as MuxTimePickerDialog
        return MuxTimePickerDialogLayoutBinding.bind(dialog.requireView())
    }

    @Test
    fun anHourTurnedOnTheWheelIsAnsweredWithItsMinuteWhenDone() {
        call("""{"title":"Opens at","type":1,"hour":9,"minute":30,"time_zone":"Asia/Singapore"}""")
        val view = openDialog()
        assertEquals("Opens at", view.tvTitle.text.toString())
        // the dialog's own picker, not the period picker's start picker (same id inside it)
        assertEquals(view.root, view.timePicker.parent)
        assertEquals(listOf(9, 30), listOf(view.timePicker.hour, view.timePicker.minute))
        assertEquals(null, answer)

        // the hour's wheel turned from 9 to 14, as a fling does (the platform's own value change with its notice)
        val hours = view.timePicker.requireViewById<android.widget.NumberPicker>(R.id.minute_picker)
        assertEquals(9, hours.value)
        // The platform's public setter skips the value-change notice, so the private
        // setValueInternal runs by reflection with notify set to true.
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(hours, 14, true)
        view.btnDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answer!!.getInt("code"))
        val data = answer!!.getJSONObject("data")
        // Done answers code 1 with type 1, the turned value 14 and the untouched minute 30.
        assertEquals(listOf(1, 14, 30), listOf(data.getInt("type"), data.getInt("hour"), data.getInt("minute")))
        assertEquals(null, host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog"))
    }

    /** Closing the sheet answers type 0 with no time; an hour without its minute, or no title, is refused with -3. */
    @Test
    fun closingAnswersNoTimeAndAHalfTimeOrNoTitleIsRefused() {
        call("""{"title":"Closes at","type":1}""")
        openDialog().ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answer!!.getInt("code"))
        assertEquals(0, answer!!.getJSONObject("data").getInt("type"))
        assertFalse(answer!!.getJSONObject("data").has("hour"))

        // There are three refused inputs: an hour with no minute, an empty title, and hour 24,
        // which lies outside the 0 to 23 hours of a day.
        for (refused in listOf("""{"title":"Closes at","type":1,"hour":18}""", """{"title":"","type":1}""", """{"title":"Closes at","type":1,"hour":24,"minute":0}""")) {
            answer = null
            call(refused)
            // The refused JSON is the assertion message, so a failure names the input that got
            // through.
            assertEquals(refused, -3, answer!!.getInt("code"))
        }
        // None of the refused calls left a sheet on the host.
        assertEquals(null, host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog"))
    }
}
