/*
 * Initialises the app holder, router and activity tracker, opens a tab-host activity that holds
 * one home fragment, then feeds home data to the exception listener bound in the service registry.
 * A tips exception shows a popup, kept as a tag on the home fragment's view, with the exception
 * text and a link whose tap routes to the exception's action. A second tips exception reuses that
 * popup and hides the link when it has none. Home data without an exception dismisses the popup.
 */
package errorhandler

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.activity.ActivityTracker
import app.global.AppHolder
import app.home.HomeMarker
import app.registry.ServiceRegistry
import app.user.HomeDataListener
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.user.impl.databinding.UserErrorTipsBinding
import main.tab.TabSelector
import orbu.state.ExceptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.ViewIds
import seller.data.AppException
import client.AppHomeData
import tooltip.Popup
import java.time.Duration

/** A tips exception in the home data shows its tips popup at the bottom of the home page of the tab host. */
@RunWith(RobolectricTestRunner::class)
class TipsExceptionHandlerTest {
    /**
     * Implements HomeMarker; its plain FrameLayout view is where the popup gets attached and
     * tagged.
     */
    class Home : Fragment(), HomeMarker {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext())
    }

    /**
     * Implements TabSelector with an empty selectTab, since this test never switches tabs.
     */
    class TabHost : AppCompatActivity(), TabSelector {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The container gets a generated id so the fragment transaction below can target it.
            setContentView(FrameLayout(this).apply { id = View.generateViewId() })
            // commitNow adds Home at once, so its view exists by the time setup() returns to the
            // test.
            supportFragmentManager.beginTransaction().add(window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).id, Home()).commitNow()
        }

        override fun selectTab(tab: String) {}
    }

    /**
     * This is a getter, so each access queries the registry by interface and service name.
     */
    private val exceptions
        get() = ServiceRegistry.first(HomeDataListener::class.java, "com/selralin/seller/business/user/service/IExceptionService")

    /**
     * Advances the main looper five times by 400 ms, 2 s in all, so delayed posts that show or
     * hide the popup have run.
     */
    private fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) }
    }

    @Test
    fun aTipsExceptionShowsItsTipsWhoseLinkOpensTheActionAndTheNextHomeDataTakesThemAway() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        SmartRouterInitTask().run()
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(TabHost::class.java).setup().get()
        // The host holds exactly one fragment, Home, and its view is the ViewGroup that carries
        // the popup tag.
        val home = host.supportFragmentManager.fragments.single().view as ViewGroup

        exceptions.onHomeDataChanged(AppHomeData(exception = AppException(
            exceptionType = ExceptionType.EXCEPTION_TYPE_TIPS, exceptionText = "Your shop is on hold",
            actionText = "See why", action = "ttseller://login", key = "shop_hold")))
        idle()
        val popup = home.getTag(ViewIds.popupTag) as Popup
        assertTrue(popup.isShowing())
        val tips = UserErrorTipsBinding.bind(popup.getBundle().contentView!!)
        // The view bound as action shows the exception text.
        assertEquals("Your shop is on hold", tips.action.text.toString())
        // The view bound as message shows the link text.
        assertEquals("See why", (tips.message as TextView).text.toString())
        assertEquals(View.VISIBLE, tips.message.visibility)

        val routes = mutableListOf<String>()
        // The listener records the url of every route that starts, so the tap's route can be
        // checked.
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { routes += url }
            override fun onRouteSuccess(intent: Intent?) {}
            override fun onRouteFail(url: String?, error: String?) {}
            override fun onRouteMissed(url: String?) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String?) {}
        })
        // A tap on the link starts a route to the exception's action url.
        tips.message.performClick()
        idle()
        assertEquals(listOf("ttseller://login"), routes)

        // A second tips error reuses the popup; one with no link hides the link row.
        exceptions.onHomeDataChanged(AppHomeData(exception = AppException(
            exceptionType = ExceptionType.EXCEPTION_TYPE_TIPS, exceptionText = "Verify your ID")))
        idle()
        // Identity check: the popup instance under the tag is the same one as before.
        assertTrue(popup === home.getTag(ViewIds.popupTag))
        assertEquals("Verify your ID", tips.action.text.toString())
        assertEquals(View.GONE, tips.message.visibility)

        // Home data with no tips exception dismisses what shows.
        exceptions.onHomeDataChanged(AppHomeData())
        idle()
        assertFalse(popup.isShowing())
    }
}
