package router

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.router.SmartRouter
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import iq1.HomeRefreshEvent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        assertTrue(SmartRouter.buildRoute(activity, "ttseller://sheet/text?title=Notice&content=Stock%20runs%20out").open())
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("text_sheet_Notice") as MuxSheet
        val shown = sheet.childFragmentManager.fragments.single().requireView()
            .findViewById<TextView>(app.resources.ViewIds.textView)
        assertEquals("Stock runs out", shown?.text?.toString())
    }
}
