/*
 * Opens three routes from Robolectric activities and checks what each one does in place of
 * starting a screen. The home refresh route posts an event on the app bus. The text sheet route
 * adds a MuxSheet that shows its decoded content. The pulse sheet route shows its title, content
 * and button, and a click on the button opens the button's action and dismisses the sheet. Each
 * test idles the main looper after open(), so posted work runs before the checks.
 */
package router

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import iq1.HomeRefreshEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.selralin.seller.business.sellerinfo.address.edit.NewAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A route whose table entry is a route action runs that action instead of starting a screen. */
@RunWith(RobolectricTestRunner::class)
class RouteActionTest {
    @Test
    fun theHomeRefreshRoutePostsTheRefreshEventOnTheAppBus() {
        // One of the start's init tasks: it hands the app bus its application.
        FlowEventBusInitTask().run()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://home_refresh").open())
        shadowOf(Looper.getMainLooper()).idle()

        var received: HomeRefreshEvent? = null
        runBlocking {
            // The event was posted before this observer exists, so received is set only if the bus
            // hands the posted event to a new observer. withTimeoutOrNull stops waiting after 500
            // ms whether or not it came.
            withTimeoutOrNull(500) {
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .observeEvent<HomeRefreshEvent>(HomeRefreshEvent::class.java.name, true) { received = it }
            }
        }
        assertNotNull(received)
    }

    @Test
    fun theTextSheetRouteShowsItsContentInASheetOverThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // %20 decodes to a space, so the sheet should show "Stock runs out".
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://sheet/text?title=Notice&content=Stock%20runs%20out").open())
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's tag is text_sheet_ followed by the title, which is Notice here.
        val sheet = activity.supportFragmentManager.findFragmentByTag("text_sheet_Notice") as MuxSheet
        // single() expects exactly one child fragment in the sheet, the one holding the text view.
        val shown = sheet.childFragmentManager.fragments.single().requireView()
            .findViewById<TextView>(app.resources.ViewIds.textView)
        assertEquals("Stock runs out", shown?.text?.toString())
    }

    @Test
    fun thePulseSheetRouteShowsItsTitleAndContentAndAButtonOpensItsActionAndClosesTheSheet() {
        // The start's router init: a button's action is opened with no context, from the app.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        SmartRouterInitTask().run()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val buttons = """[{"type":1,"text":"Add address","action":"ttseller://setting/warehouse/edit"}]"""
        // Both values are URI-encoded so that the JSON's quotes, braces and commas stay inside
        // their own query parameters.
        val url = "ttseller://sheet/pulse?title=Notice&content=" + Uri.encode("Stock runs out") + "&buttons=" + Uri.encode(buttons)
        assertTrue(SmartRouter.buildRoute(activity, url).open())
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PulseSheet") as PulseSheet
        val shown = texts(sheet.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Notice", "Stock runs out", "Add address")))

        // The !! fails the test if no button has that text.
        findButton(sheet.requireView(), "Add address")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The start is read from the application's queue, not the activity's, because the action
        // is opened with no context.
        assertEquals(NewAddressActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertFalse(sheet.isAdded)
    }

    /**
     * Collects every TextView's text depth first, hidden ones included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first M4BButton, depth first, whose text matches exactly, or null when there is
     * none.
     */
    private fun findButton(view: View, text: String): M4BButton? = when (view) {
        is M4BButton -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }
}
