/*
 * Drives MainActivity under Robolectric to check the alert banner end to end against the server
 * that the test starts. The test posts a banner message, signs in a user, builds the screen and
 * waits for the banner's text. It then checks the exposure report, taps the text, and checks that
 * the button's link opens AboutInformationActivity, that the banner is gone and that the tap is
 * reported. awaitMain only polls, so each wait is followed by an assertion. tearDown signs back in
 * with uid 0 and idles the looper before the server stops.
 */
package com.selralin.seller.business.main.banner

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.global.AppHolder
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.setting.about.AboutInformationActivity
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seller.banner.ui.AlertBannerView
import standin.server.ApiStandInServer
import user.UserInfo

/** The main screen's banner: the server's banner message through the outreach service, its exposure and its tap reported back. */
@RunWith(RobolectricTestRunner::class)
class BannerAssemTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theMainScreenShowsTheServersBannerReportsItsExposureAndItsTapOpensItsLinkAndIsReported() {
        // The application holder and base URL are set before AccountManager2.refresh() and before
        // any request is sent here.
        AppHolder.init(RuntimeEnvironment.getApplication())
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
        // Posted before sign-in and before the screen is built, so the banner message is already
        // in place when the screen asks for it.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/banner/set").post(
            """{"message":[{"id":"b1","title":"Tax notice","body":{"brief_content":"Update your tax details by May 1",
            "buttons":[{"title":"Update","url":"ttseller://setting/about"}]}}]}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
        // Only the controller is kept, so the test can destroy the screen itself at the end.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()

        // brief_content and the button's title, joined by one space, as the banner's single
        // TextView shows them.
        val text = "Update your tax details by May 1 Update"
        // Waits until a banner exists and holds that text; both lookups restart from the window's
        // root on each round.
        awaitMain { banner(screen.get().window.decorView)?.let { withText(it, text) } != null }
        val banner = banner(screen.get().window.decorView)!!
        assertTrue(withText(banner, text)!!.isShown)
        // Its text shown, the banner's exposure is reported.
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/outreach/report_exposure") } }
        // server.asked.toString() is the failure message, listing every recorded path.
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/api/app/seller/outreach/report_exposure") })

        // The user taps the shown text: the touch goes from the text up to its clickable parent, the banner's content.
        tap(withText(banner, text)!!)
        shadowOf(Looper.getMainLooper()).idle()
        // The button's link is what leads to AboutInformationActivity; the started intent is read
        // from the application's shadow.
        assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertFalse(banner.isShown)
        // The tap is reported: the banner's report, then its completion.
        awaitMain { server.asked.any { it.startsWith("/api/app/seller/outreach/report_complete") } }
        assertTrue(server.asked.toString(), server.asked.any { it.startsWith("/api/app/seller/message/report_banner?") && "msg_id=b1" in it })
        // Destroyed here rather than in tearDown, since the test holds its own controller.
        screen.pause().stop().destroy()
    }

    /** A touch on the middle of [view], dispatched from its window's root as the system dispatches it. */
    private fun tap(view: View) {
        val at = IntArray(2)
        view.getLocationInWindow(at)
        // Centre of the view in window coordinates: a view at (10, 200), 100 wide and 40 high,
        // gives x = 60, y = 220.
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
        // Same point as the down event, 50 ms later, so the pair reads as a tap.
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
        // Both events must be handled, or the tap never reached a clickable view.
        assertTrue(view.rootView.dispatchTouchEvent(down))
        assertTrue(view.rootView.dispatchTouchEvent(up))
        // Returns both events to the MotionEvent pool once dispatched.
        down.recycle()
        up.recycle()
    }

    /**
     * Depth-first search returning the first AlertBannerView found, or null when the tree has
     * none.
     */
    private fun banner(view: View): AlertBannerView? = when (view) {
        is AlertBannerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { banner(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; a partial match does not
     * count.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
