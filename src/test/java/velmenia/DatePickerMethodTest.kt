/*
 * Drives x.showDatePicker end to end under Robolectric. call() sends JSON through BridgeDispatcher
 * as a web call and drains the main looper, the method adds a MuxSheet to the host activity, and
 * openDialog() reaches the picker inside it. The reply comes back through the ResponseCallback
 * into answer: code 1 carries a data object and -3 marks a refused call. setUp registers the
 * bridge methods and resets ActivityTracker before the host is created, and tearDown takes the
 * host down.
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
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDatePickerDialogLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxDatePickerDialog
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
import java.util.Calendar

/** x.showDatePicker, called by name: the date picker dialog over the top page, its pick answered to the caller. */
@RunWith(RobolectricTestRunner::class)
class DatePickerMethodTest {
    /**
     * Applies the Mux theme before super.onCreate so the sheet and picker views inflated into this
     * activity resolve their themed attributes.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Page with no view or activity of its own; it hands out only a ServiceLocator that holds the
     * application as Context, and null for any other service class.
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
        // Every method class bound under that service name is registered with ProviderRegistry, so
        // the dispatcher can find x.showDatePicker by its name.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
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
            BridgeCall("x.showDatePicker", JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel as JSONObject
                }
            })
        // The method may post work to the main thread, so the main looper is drained before the
        // test looks for the sheet or the reply.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openDialog(): MuxDatePickerDialogLayoutBinding {
        // The sheet sits under the tag MuxDatePickerDialog with the dialog as its one child
        // fragment; single() fails the test on none or several.
        val sheet = host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog") as MuxSheet
        val dialog = sheet.childFragmentManager.fragments.single() as MuxDatePickerDialog
        return MuxDatePickerDialogLayoutBinding.bind(dialog.requireView())
    }

    /**
     * Local-time midnight of the given day in Unix seconds; set() leaves the current milliseconds
     * in place, but dividing by 1000 drops them, so two calls for the same day agree.
     */
    private fun dayStart(day: Int) = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day, 0, 0, 0) }.timeInMillis / 1000L

    @Test
    fun aDayTurnedOnTheWheelIsAnsweredWhenDone() {
        // default_time is sent as a string of seconds, here midnight of day 20, which is why the
        // day wheel opens on 20.
        call("""{"title":"Holiday start","type":1,"default_time":"${dayStart(20)}"}""")
        val view = openDialog()
        assertEquals("Holiday start", view.titleView.text.toString())
        assertEquals(null, answer)

        // the day wheel turned from 20 to 24, as a fling does (the platform's own value change with its notice)
        val day = view.datePicker.requireViewById<android.widget.NumberPicker>(R.id.day_picker)
        assertEquals(20, day.value)
        // NumberPicker's public setter does not fire the value-change listener, so its private
        // setValueInternal is called by reflection with notify true.
        android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(day, 24, true)
        view.btnDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answer!!.getInt("code"))
        val data = answer!!.getJSONObject("data")
        assertEquals(1, data.getInt("type"))
        // The timestamp equals dayStart(24): the day moved by four and the time of day stayed at
        // midnight.
        assertEquals(dayStart(24), data.getLong("timestamp"))
        assertEquals(null, host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog"))
    }

    /** Closing the sheet by its icon answers type 0 with no date; a call without title and type is refused with -3. */
    @Test
    fun closingAnswersNoDateAndACallWithoutTitleOrTypeIsRefused() {
        call("""{"title":"Holiday end","type":1}""")
        openDialog().iconView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answer!!.getInt("code"))
        assertEquals(0, answer!!.getJSONObject("data").getInt("type"))
        assertFalse(answer!!.getJSONObject("data").has("timestamp"))

        answer = null
        call("""{"title":"","type":0}""")
        assertEquals(-3, answer!!.getInt("code"))
        assertEquals(null, host.get().supportFragmentManager.findFragmentByTag("MuxDatePickerDialog"))
    }
}
