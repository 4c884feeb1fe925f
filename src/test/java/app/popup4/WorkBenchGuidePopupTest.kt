/*
 * Drives the main screen through its startup. The seller's common data is seeded with a US region,
 * the seller signs in, and the test waits until IUserService reports "US" before building
 * MainActivity. It then waits for the "WorkBenchGuidePopup" state flow to reach SHOWING and checks
 * that the latest popup window is that popup and is showing. awaitMain is needed because work
 * posted to the main looper runs only when the test idles it.
 */
package app.popup4

import android.os.Looper
import app.global.AppHolder
import app.popup2.PopupManager
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.user.service.IUserService
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popup.PopupState
import standin.server.ApiStandInServer
import user.UserInfo

/** The main screen queues the workbench guide when the home service is enabled (a US shop), over the tab bar. */
@RunWith(RobolectricTestRunner::class)
class WorkBenchGuidePopupTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Idles the main looper so work the test left queued runs before the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns once done is true or after 10 s. It never fails on its own, so callers check the
     * result afterwards.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theMainScreenOfAUsShopShowsTheGuideOverTheTabBar() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
        // A seller whose common data gives a US shop; with an email, so the bind popup does not come first on the main layer.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
            .post("""{"seller": {"seller_id": "7001", "shop_region": "US"}}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        // refreshCommonData is called again on every poll, so the loop ends once a refresh has
        // brought in "US".
        awaitMain { users.refreshCommonData(false); users.getShopRegion() == "US" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()

        val state = PopupManager.getPopupStateFlow("WorkBenchGuidePopup")
        awaitMain { state.value == PopupState.SHOWING }
        assertEquals(PopupState.SHOWING, state.value)
        // One more idle runs whatever is still queued on main before the window is read.
        shadowOf(Looper.getMainLooper()).idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window is WorkBenchGuidePopup && window.isShowing)
        activity.destroy()
    }
}
