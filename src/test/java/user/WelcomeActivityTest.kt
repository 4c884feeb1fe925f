package user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import auth2.AccountManager2
import com.bytedance.keva.Keva
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.impl.business.welcome.WelcomeActivity
import launcher.StartApp
import net.cyleza.ServiceLocator
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.RouteNavigator
import standin.server.ApiStandInServer

/** The welcome page of a new seller, opened by its route (as the welcome popup opens it), and its join. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        Keva.getRepo("selected_region").clear()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun openWelcome(): WelcomeActivity {
        val main = StartApp.launch(null)
        RouteNavigator.open(main, "ttseller://welcome")
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        return Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Confirms the join in the page's dialog, as its OK button does. */
    private fun confirmJoin(page: WelcomeActivity) {
        page.findViewById<View>(app.resources.ViewIds.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("welcome_confirm_dialog") as DialogFragment
        val ok = generateSequence(listOf(dialog.requireView())) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }
                .takeIf { it.isNotEmpty() }
        }.flatten().first { it is TextView && it.text.toString() == page.getString(app.resource.ids.StringIds.welcome_confirm_ok) }
        ok.performClick()
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** What the stand-in keeps of the last request to [path] (it answers a GET with it). */
    private fun lastPosted(path: String): String? =
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid$path").build()).execute().use {
            if (it.isSuccessful) it.body?.string() else null
        }

    @Test
    fun theWelcomePageShowsTheSiteAndJoiningCreatesTheSellerOnTheServer() {
        val page = openWelcome()
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.any { it.startsWith("Welcome selected site") })
        assertTrue(shown.toString(), shown.any { it.contains("Terms of Service") })

        confirmJoin(page)
        awaitMain { page.isFinishing }

        assertTrue(page.isFinishing)
        val posted = lastPosted("/api/app/seller/onboard/v1/register_create_seller")
        assertTrue(posted.toString(), posted!!.contains("base_geo_id"))
    }

    @Test
    fun aGlobalSitesJoinGoesToTheGlobalSellerRequest() {
        Keva.getRepo("selected_region").storeString("region", "DE")
        val page = openWelcome()

        confirmJoin(page)
        awaitMain { page.isFinishing }

        val posted = lastPosted("/api/app/seller/onboard/v2/register_create_global_seller")
        assertTrue(posted.toString(), posted!!.contains("2921044"))
    }

    @Test
    fun aFailedJoinKeepsThePageAndSaysSo() {
        server.stop()
        val page = openWelcome()

        confirmJoin(page)
        val toasts = { shadowOf(page.application).shownToasts.map { (it.view as? TextView)?.text.toString() } }
        awaitMain { "Join seller failed" in toasts() }

        assertTrue(toasts().toString(), "Join seller failed" in toasts())
        assertFalse(page.isFinishing)
    }
}
