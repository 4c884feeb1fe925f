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
import com.selralin.seller.business.user.impl.business.welcome.select.CountrySelectFragment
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
import seller.AppCommonData
import seller.data.AppException
import orbu.state.ExceptionType
import json.GsonProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.activity.ActivityTracker
import app.registry.ServiceRegistry
import app.user.IRegionService
import standin.server.ApiStandInServer

/** The welcome page of a new seller, opened as the start decides (the common data's welcome exception), and its join. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    /**
     * Started in setUp and stopped in tearDown; one test also stops it early to make the join
     * fail.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        // Must precede the common-data post at the end of setUp, which goes through the locator's
        // client.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The seller signed up with Indonesia selected (as the register page selects it), so its main screen
        // (no shop region yet) is an Indonesian seller's, without the US workbench guide.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        // A seller with an email (so no bind popup comes first) whose seller is not created yet: the
        // server's common data carries the welcome page exception.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
        // Only the exception is set and there is no seller, so the start routes to the welcome
        // page.
        val body = GsonProvider.getDefaultGson().toJson(AppCommonData(exception = AppException(exceptionType = ExceptionType.EXCEPTION_TYPE_WELCOME_PAGE)))
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    @After
    fun tearDown() {
        // Clears the region that setUp or a test stored, so the next test starts with none.
        Keva.getRepo("selected_region").clear()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The start: the main screen's welcome popup opens the welcome page by its route. */
    private fun openWelcome(): WelcomeActivity {
        // The launched activity whose shadow, or its application's, records the welcome intent.
        val started = StartApp.launch(null)
        // Looks for a welcome page among the activities the tracker lists.
        fun shown() = ActivityTracker.getActivityArray().filterIsInstance<WelcomeActivity>().firstOrNull()
        val end = System.currentTimeMillis() + 10_000
        while (shown() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // Robolectric records started activities without launching them, so the loop takes the
            // recorded intent from the activity's shadow or the application's.
            val next = shadowOf(started).nextStartedActivity ?: shadowOf(started.application).nextStartedActivity
            if (next?.component?.className == WelcomeActivity::class.java.name) {
                // Builds and sets up the page from the recorded intent, so the loop's next check
                // can find it.
                Robolectric.buildActivity(WelcomeActivity::class.java, next).setup()
            }
        }
        // The !! fails the test if no page appeared within ten seconds.
        return shown()!!
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Collects only TextView texts, in tree order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Confirms the join in the page's dialog, as its OK button does. */
    private fun confirmJoin(page: WelcomeActivity) {
        // The button opens the confirm dialog, and idling commits the dialog fragment.
        page.findViewById<View>(app.resources.ViewIds.button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if no dialog was shown under that tag.
        val dialog = page.supportFragmentManager.findFragmentByTag("welcome_confirm_dialog") as DialogFragment
        // Searches the dialog's views level by level for the TextView whose text is the OK string.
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
        // The page opened with the default site selected in setUp.
        val page = openWelcome()
        val shown = texts(page.window.decorView)
        // Matched by prefix, because the rest of this text depends on the selected site.
        assertTrue(shown.toString(), shown.any { it.startsWith("Welcome selected site") })
        assertTrue(shown.toString(), shown.any { it.contains("Terms of Service") })
        // The join button and the log-out link carry their words.
        assertTrue(shown.toString(), shown.containsAll(listOf("Continue", "Seller center log out")))

        confirmJoin(page)
        // A successful join finishes the page.
        awaitMain { page.isFinishing }

        assertTrue(page.isFinishing)
        val posted = lastPosted("/api/app/seller/onboard/v1/register_create_seller")
        // The body of the seller-creation request must carry base_geo_id.
        assertTrue(posted.toString(), posted!!.contains("base_geo_id"))
    }

    @Test
    fun aGlobalSitesJoinGoesToTheGlobalSellerRequest() {
        // Stored before the page opens, so the page reads DE as the selected site.
        Keva.getRepo("selected_region").storeString("region", "DE")
        val page = openWelcome()

        confirmJoin(page)
        awaitMain { page.isFinishing }

        val posted = lastPosted("/api/app/seller/onboard/v2/register_create_global_seller")
        // The join goes to the v2 global seller path, and its body must contain this value.
        assertTrue(posted.toString(), posted!!.contains("2921044"))
    }

    @Test
    fun aFailedJoinKeepsThePageAndSaysSo() {
        val page = openWelcome()
        // Stopping the server before the join makes its request fail.
        server.stop()

        confirmJoin(page)
        // A lambda, so each call reads the shadow's toasts again and the wait sees toasts shown
        // after it started.
        val toasts = { shadowOf(page.application).shownToasts.map { (it.view as? TextView)?.text.toString() } }
        awaitMain { "Join seller failed" in toasts() }

        assertTrue(toasts().toString(), "Join seller failed" in toasts())
        // A failed join leaves the page open.
        assertFalse(page.isFinishing)
    }

    @Test
    fun switchingTheSiteInTheCountrySheetRelabelsThePage() {
        val page = openWelcome()
        // The subtitle is both what is clicked to open the country sheet and the text that
        // changes.
        val subtitle = page.findViewById<TextView>(app.resources.ViewIds.title)!!
        val before = subtitle.text.toString()

        subtitle.performClick()
        // Idling commits the sheet before the fragment search.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks the fragments level by level, because the country sheet may sit inside a container
        // fragment.
        val sheet = generateSequence(page.supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().first { it is CountrySelectFragment }
        // The picked site: a row other than the selected one (the first of its group).
        val other = views(sheet.requireView()).filterIsInstance<TextView>().last { it.text.startsWith("Country item text") }
        (other.parent as View).performClick()
        // The relabel follows the pick asynchronously, so the test waits for the text to change.
        awaitMain { subtitle.text.toString() != before }

        // The new text keeps the welcome prefix but differs from the text shown before the pick.
        assertTrue(subtitle.text.toString(), subtitle.text.startsWith("Welcome selected site "))
        assertTrue(before, subtitle.text.toString() != before)
    }
}
