/*
 * Launches the weldalor/toko_login route while a seller with an email is signed in. It checks that
 * the route opens LoginTokoBindingFragment inside TokoLoginFragmentContainer, and that a phone
 * code request ends in the sign-in refusal toast. openLoginPage waits in three steps: first the
 * activity, then the container in its fragment manager, then the login fragment with a view in the
 * container's child fragment manager.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login

import android.net.Uri
import app.activity.ActivityTracker
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.LoginTokoBindingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.TokoLoginFragmentContainer
import android.widget.TextView
import app.resources.ViewIds
import com.selralin.seller.business.account.impl.business.login.view.LoginInputField
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import java.util.concurrent.TimeUnit
import launcher.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import user.UserInfo

/** Signed in, the route weldalor/toko_login opens the shop-binding login page in its container. */
@RunWith(RobolectricTestRunner::class)
class TokoLoginRouteTest {
    @Before
    fun signIn() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    /**
     * Signing in uid 0 ends the session, and the idle lets what that posts run before the next
     * test.
     */
    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns the first non-null answer from found, idling the main looper and sleeping 10 ms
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

    private fun openLoginPage(): LoginTokoBindingFragment {
        StartApp.launch(Uri.parse("ttseller://weldalor/toko_login"))
        val screen = waitFor { ActivityTracker.findActivity(TokoBindingLoginRegisterActivity::class.java.simpleName) as TokoBindingLoginRegisterActivity? }
        val container = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<TokoLoginFragmentContainer>().singleOrNull() }
        return waitFor { container.childFragmentManager.fragments.filterIsInstance<LoginTokoBindingFragment>().singleOrNull()?.takeIf { it.view != null } }
    }

    /**
     * No assertion: opening the page is the check, and a failure surfaces through waitFor's
     * timeout.
     */
    @Test
    fun theRouteOpensTheLoginPageInsideItsContainer() {
        openLoginPage()
    }

    @Test
    fun thePhonesCodeRequestIsRefusedBySignIn() {
        val field = openLoginPage().requireView().requireViewById<LoginInputField>(ViewIds.w0)
        field.binding.phoneInput.input.setText("81234567890")
        // Advances the looper clock 400 ms so that delayed tasks run before the tap.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // Counted before the click so that only a toast the click causes can end the wait below.
        val toasts = ShadowToast.shownToastCount()
        field.binding.primaryButton.performClick()
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        assertEquals("Sign-in is not available", (toast.view as TextView).text.toString())
        // the screen shows its loading dialog while the code is asked for, and drops it on the refusal
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<MuxLoadingDialog>()
        // ShadowDialog keeps dialogs in this list after they are dismissed, so the list can show
        // the loading dialog appeared even though it is gone now.
        assertTrue(loading.isNotEmpty())
        assertFalse(loading.any { it.isShowing })
    }
}
