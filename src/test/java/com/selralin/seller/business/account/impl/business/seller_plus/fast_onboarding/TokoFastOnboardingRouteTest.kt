/*
 * Launches the fast-onboarding routes through StartApp while a seller is signed in, with
 * ApiStandInServer as the API, and checks the page each route opens and where its buttons lead.
 * openPage waits first for TokoFastOnboardingActivity and then for one fragment of the requested
 * type whose view has been made. Each test then clicks through that page and checks the next
 * fragment, started activity or toast. Main-looper work runs only when waitFor or an explicit idle
 * lets it, and 400 ms clock advances let delayed tasks run before taps.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.ActivityTracker
import app.resources.ViewIds
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import android.text.Spanned
import android.text.style.ClickableSpan
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.CylaVikWelcomeFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoAccountErrorFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.CylaVikLoginTipView
import com.selralin.seller.business.account.impl.business.seller_plus.login.TokoBindingLoginRegisterActivity
import org.junit.Assert.assertTrue
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoFastOnboardingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment.TokoPreOnboardingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.TokoBorderEditPasswordField
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.TokoBorderEditTextField
import java.util.concurrent.TimeUnit
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import resources.R
import standin.server.ApiStandInServer
import user.UserInfo

/** Signed in, the fast-onboarding routes check the account and open the page its state names. */
@RunWith(RobolectricTestRunner::class)
class TokoFastOnboardingRouteTest {
    /**
     * Only the first test writes answers into this folder, before calling server.load().
     */
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()

    @Before
    fun signIn() {
        // Set before signing in so the address is in place for any request the sign-in leads to.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        ShadowLooper.idleMainLooper()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Returns the first non-null answer of found, idling the main looper and sleeping 10 ms
     * between tries; throws IllegalStateException after 10 s.
     */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first list of the TextViews under a view, TextView subclasses included; view groups
     * themselves are not listed.
     */
    private fun View.texts(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull(this as? TextView)

    /**
     * Reified so that filterIsInstance<F> can test the type at run time. If two F fragments exist,
     * singleOrNull gives null and the wait runs to its timeout.
     */
    private inline fun <reified F : androidx.fragment.app.Fragment> openPage(route: String): F {
        StartApp.launch(Uri.parse(route))
        val screen = waitFor { ActivityTracker.findActivity(TokoFastOnboardingActivity::class.java.simpleName) as TokoFastOnboardingActivity? }
        return waitFor { screen.supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull()?.takeIf { it.view != null } }
    }

    @Test
    fun anEligibleAccountGetsThePreOnboardingPageWhoseConsentedStartGoesHomeWithoutAVerifyLink() {
        // The answer file mirrors the criteria-check path with .json added and reports
        // Status_Success.
        data.root.resolve("api/app/seller/onboard/v1/local/id/toko_fast_onboard/criteria/check.json")
            .apply { parentFile.mkdirs() }.writeText("""{"status":"Status_Success"}""")
        server.load(data.root)
        val page = openPage<TokoPreOnboardingFragment>("ttseller://weldalor/toko_fast_onboard")
        val screen = page.requireActivity()
        val start = page.requireView().requireViewById<View>(ViewIds.action_button)
        // Start stays disabled until consent is given.
        assertFalse(start.isEnabled)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        page.requireView().requireViewById<View>(R.id.cb_consent).performClick()
        assertTrue(start.isEnabled)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        start.performClick()
        // nextStartedActivity below returns the intent the finishing screen started and removes it
        // from the queue.
        waitFor { screen.takeIf { it.isFinishing } }
        // The whole data string must match, so any added parameter, such as a verify link, makes
        // this fail.
        assertEquals("ttseller://main?tab=home", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun thePrecheckErrorPageLeadsToTheFormWhoseCodeRequestIsRefusedBySignIn() {
        // This test writes no answer files and never calls server.load().
        val error = openPage<TokoAccountErrorFragment>("ttseller://weldalor/pre_check_error?criteria_status=2")
        val screen = error.requireActivity()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // Finds the option by its exact visible text; first() throws if no TextView on the page
        // has it.
        error.requireView().texts().first { it.text.toString() == "Use another email or phone" }.performClick()
        val form = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<TokoFastOnboardingFragment>().singleOrNull()?.takeIf { it.view != null } }
        val view = form.requireView()
        view.requireViewById<TokoBorderEditTextField>(ViewIds.phoneField).input.setText("81234567890")
        view.requireViewById<TokoBorderEditPasswordField>(ViewIds.passwordField).input.setText("Seller#2024")
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // Counted after the form is filled, so only a toast caused by the next tap can end the
        // wait.
        val toasts = ShadowToast.shownToastCount()
        view.requireViewById<View>(ViewIds.nextButton).performClick()
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        assertEquals("Sign-in is not available", (toast.view as TextView).text.toString())
    }

    @Test
    fun theWelcomePagesLoginLinkOpensTheTokoLoginInItsPlace() {
        val welcome = openPage<CylaVikWelcomeFragment>("ttseller://weldalor/toko_fast_onboard?extra_fast_onboard_scene=3")
        val screen = welcome.requireActivity()
        // single() throws unless exactly one login tip is on the page; its one clickable span is
        // then clicked directly, without a touch event.
        val tip = welcome.requireView().texts().filterIsInstance<CylaVikLoginTipView>().single()
        (tip.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(tip)
        // Polling stops at the first intent the activity started.
        val started = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(TokoBindingLoginRegisterActivity::class.java.name, started.component?.className)
        // The welcome screen finishing shows that the login page replaces it instead of opening on
        // top of it.
        assertTrue(screen.isFinishing)
    }
}
