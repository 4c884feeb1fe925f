/*
 * Robolectric tests that start the app logged out, go from the welcome page to the login page, and
 * drive its controls while counting toasts. pages() flattens the fragment tree so nested pages can
 * be found. waitFor() runs the main looper until a lookup succeeds or ten seconds pass. Each test
 * reads the toast count before its action and then waits for a higher count, so a toast shown
 * earlier in the run cannot satisfy the check.
 */
package com.selralin.seller.business.account.impl.v2

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources.ViewIds
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.selralin.seller.R
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.account.impl.business.password.fragment.ResetAccountPasswordFragment
import launcher.StartApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Logged out, the account screen's log-in link opens the login page, which checks the account and sends it to the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentV2Test {
    /**
     * Walks the fragment tree one level at a time: first the activity's fragments, then all their
     * child fragments, and so on. takeIf ends the sequence at the first empty level, and flatten
     * lists every level top-down. For example, a host fragment holding the welcome page gives
     * [host, welcome].
     */
    private fun pages(screen: AccountLoginRegisterActivity): List<Fragment> =
        generateSequence(screen.supportFragmentManager.fragments) { shown ->
            shown.flatMap { it.childFragmentManager.fragments }.takeIf { it.isNotEmpty() }
        }.flatten().toList()

    /** The view model's state and the sign-in's answer reach the page through the main looper: idles it until [found] answers. */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling before each check lets posted and due work run. The first non-null result
            // returns at once; after the deadline, check throws IllegalStateException with the
            // message below.
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            // The short sleep gives work on other threads time to post its result to the looper.
            Thread.sleep(10)
        }
    }

    /** Starts logged out and taps the welcome page's log-in link. */
    private fun openLoginPage(): LoginFragmentV2 {
        // The cast throws ClassCastException if a logged-out launch opens any other activity.
        val screen = StartApp.launch(null) as AccountLoginRegisterActivity
        val welcome = pages(screen).filterIsInstance<RegisterWelcomeFragmentV2>().single()
        val link = welcome.binding.secondText
        val text = link.text as Spanned
        // single() fails unless the link text holds exactly one clickable span; calling its
        // onClick with the TextView acts like a tap on the link.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(link)
        // Waits for the page to be resumed, not merely added, so its binding and listeners are
        // ready.
        return waitFor { pages(screen).filterIsInstance<LoginFragmentV2>().singleOrNull()?.takeIf { it.isResumed } }
    }

    /** The reset page (the forgot-password control's) sends the typed email's code request through the app's code to the sign-in stand-in. */
    @Test
    fun forgotPasswordOpensTheResetPasswordPageWhoseCodeRequestIsRefused() {
        val login = openLoginPage()
        login.binding.forgetPassword.performClick()
        val reset = waitFor { pages(login.requireActivity() as AccountLoginRegisterActivity).filterIsInstance<ResetAccountPasswordFragment>().singleOrNull()?.takeIf { it.isResumed } }
        val page = reset.requireView()
        page.findViewById<MuxEditTextField>(ViewIds.muxEditTextField)!!.setText("seller@example.com")
        // Counted before the click, so only a toast raised by this send ends the wait below.
        val toasts = ShadowToast.shownToastCount()
        // The send control is the suffix text inside the send-code field, not the field itself.
        page.findViewById<View>(ViewIds.sendCodeEditText)!!.findViewById<View>(R.id.suffix_text)!!.performClick()
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        assertEquals("Sign-in is not available", (toast.view as TextView).text.toString())
    }

    @Test
    fun anAccountWithASpaceIsCaughtAndAValidOneIsRefusedByTheSignInStandIn() {
        val login = openLoginPage()
        val tip = login.binding.emailPhoneInput.binding.accountEditTextLabel
        val toasts = ShadowToast.shownToastCount()
        login.binding.emailPhoneInput.input.setText("seller @example.com")
        login.binding.passwordInput.input.setText("Secret123!")
        login.binding.submitButton.performClick()
        // One idle lets the submit's check update the tip; the unchanged toast count then shows
        // that the rejected account produced no toast.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Enter an email address or phone number", tip.text.toString())
        assertEquals(toasts, ShadowToast.shownToastCount())

        login.binding.emailPhoneInput.input.setText("seller@example.com")
        // The tip hides as soon as the text changes, before any idling.
        assertEquals(View.GONE, tip.visibility)
        // Runs 400 ms of delayed main-looper work so the new text has been handled before the
        // second submit.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        login.binding.submitButton.performClick()
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        assertEquals("Sign-in is not available", (toast.view as TextView).text.toString())
    }
}
