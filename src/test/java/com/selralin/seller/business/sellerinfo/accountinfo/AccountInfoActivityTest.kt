/*
 * Starts AccountInfoActivity by its class against a server seeded with one account manager, with
 * an account signed in. It checks the email, phone and manager rows and the route each tapped row
 * starts. setUp runs the event-bus and router init tasks and points ServiceLocator at the server
 * through a system property. It also records every started route URL in opened. Loading is
 * asynchronous, so each check waits through waitUntil. tearDown signs in uid 0, idles, stops the
 * server and clears the property, in that order.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAccountInfoActivityBinding
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.R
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
import standin.server.ApiStandInServer
import user.UserInfo

/** The account information page, started by its class: the signed-in account's email, phone and managers, and the rows' routes. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest {
    /**
     * Started in setUp; its base URL is handed to ServiceLocator. Stopped in tearDown.
     */
    private val server = ApiStandInServer()
    /**
     * Route URLs in the order the router started them, filled only by the listener added in setUp.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        // Both init tasks run before the listener is added to SmartRouter and before any page is
        // built.
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        // server.start() returns the base URL, which ServiceLocator reads through this property.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Only onRouteStart records. A URL stays in opened even if its route later fails or is
        // missed.
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { opened += url }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Drains work posted by the sign-in while the server is still up.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls the condition for up to ten seconds. A condition already true returns at once. On
     * timeout it returns silently, and the caller's assertion reports the failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A tap on the shown text [text], dispatched from the window's root at the text's place, as a touch goes. */
    private fun tap(page: AccountInfoActivity, text: String) {
        // Events are dispatched from the decor view, so they pass through every parent's touch
        // handling, as a real touch does.
        val root = page.window.decorView
        // Depth-first search for the first TextView whose text equals text exactly. isShown skips
        // views that are hidden themselves or inside a hidden parent.
        fun find(view: View): TextView? = if (view is TextView && view.isShown && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val shown = find(root) ?: throw AssertionError("no shown text $text")
        // Window coordinates of the view's top-left corner, matching the coordinates the decor
        // view receives.
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        // Aims at the centre. For example, left 40 and width 100 give x = 40 + 50 = 90.
        val x = at[0] + shown.width / 2f
        val y = at[1] + shown.height / 2f
        val time = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart by event time, make a tap rather than a long
        // press or a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun start(): Pair<AccountInfoActivity, SellerInfoAccountInfoActivityBinding> {
        // setup() takes the activity through create, start, resume and visible, so its binding is
        // inflated when it returns.
        val page = Robolectric.buildActivity(AccountInfoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity::class.java)).setup().get()
        return page to page.binding
    }

    /**
     * Covers the loaded page and three taps, each of which must start its own route.
     */
    @Test
    fun theAccountsEmailAndManagerShowAndTheRowsOpenTheirRoutes() {
        // Seeds the server with one account manager before the page starts. The response is closed
        // unread.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/am_info/add")
            .post("""{"am_infos":[{"name":"Mia Chen","role_code":"account_manager"}]}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 4201L, name = "seller", email = "ann@example.com"))
        val (page, view) = start()
        // The first manager row turns visible only once the manager list has loaded, so every
        // later check waits for it.
        waitUntil { view.newLayout1.visibility == View.VISIBLE }
        assertEquals("Mia Chen", view.newText1.text.toString())
        // Only one manager was seeded, so the second manager row stays gone.
        assertEquals(View.GONE, view.newLayout2.visibility)
        // The email is bound, the phone is not.
        assertEquals("ann@example.com", view.text3.text.toString())
        assertEquals(page.getString(R.string.account_info_line_bonded_tt), view.permissionContentUsers3.text.toString())
        // The signed-in user has no phone, so the phone row shows the dash placeholder and the
        // not-bonded label.
        assertEquals("--", view.text2.text.toString())
        assertEquals(page.getString(R.string.account_info_line_not_bonded_tt), view.permissionContentUsers2.text.toString())

        // The email row is bonded, so its tap starts the change-email route.
        view.permissionContentUsers3.performClick()
        waitUntil { "ttseller://change_email" in opened }
        assertTrue(opened.toString(), "ttseller://change_email" in opened)
        Thread.sleep(350)
        view.permissionContentUsers2.performClick()
        // The route for a missing phone carries a query parameter, and the test matches the whole
        // URL with it.
        waitUntil { "ttseller://add_phone?enable_add_phone_back=1" in opened }
        assertTrue(opened.toString(), "ttseller://add_phone?enable_add_phone_back=1" in opened)
        Thread.sleep(350)
        // The two-step verification row's shown word takes the tap for its row.
        tap(page, "2-step verification")
        // Each assertion prints the whole opened list, so a wrong or missing route is visible in
        // the failure.
        waitUntil { "ttseller://two_sv_setting" in opened }
        assertTrue(opened.toString(), "ttseller://two_sv_setting" in opened)
    }
}
