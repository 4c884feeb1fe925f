/*
 * Launches the edit_email, edit_phone and add_email_or_phone deep links through StartApp for a
 * signed-in user and checks which activity and input fragment each opens. A well-formed entry
 * reaches the server and comes back refused as a toast, while an email with a space is stopped on
 * the page. ApiStandInServer's address is set in ServiceLocator's system property before each test
 * and removed after it. waitFor and refusalAfter poll the main looper against a 10 s wall-clock
 * limit because the answer arrives in real time.
 */
package com.selralin.seller.business.account.impl.business.info_input

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailInputFragment
import com.selralin.seller.business.account.impl.business.info_input.phone.EditPhoneActivity
import com.selralin.seller.business.account.impl.business.info_input.phone.EditPhoneInputFragment
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer
import user.UserInfo
import java.util.concurrent.TimeUnit

/** Signed in, the routes edit_email and edit_phone open their pages, whose code requests the sign-in stand-in refuses. */
@RunWith(RobolectricTestRunner::class)
class EditEmailAndPhoneTest {
    private val server = ApiStandInServer()

    @Before
    fun signIn() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Each round runs due main-looper tasks before asking, so the first check already sees the
     * page's latest state. A non-null result ends the wait, and check throws once 10 s have
     * passed.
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

    private fun refusalAfter(toasts: Int): String {
        // takeIf counts the latest toast only once the total has grown past toasts, so an older
        // toast is never taken for the answer.
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        return (toast.view as TextView).text.toString()
    }

    private fun openEmailPage(): EditEmailInputFragment {
        val screen = StartApp.launch(Uri.parse("ttseller://edit_email"))
        assertEquals(EditEmailActivity::class.java, screen.javaClass)
        ShadowLooper.idleMainLooper()
        return (screen as EditEmailActivity).supportFragmentManager.fragments.filterIsInstance<EditEmailInputFragment>().single()
    }

    /** The one text box the page shows, where a user types. */
    private fun shownInput(view: View): EditText = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }.filter { it.isShown }.mapNotNull {
            // runCatching turns a child subtree with no box, or with several, into null, so only
            // subtrees holding exactly one box are kept for the outer single.
            runCatching { shownInput(it) }.getOrNull()
        }.single()
        else -> throw NoSuchElementException()
    }

    @Test
    fun theEmailPagesCodeRequestIsRefused() {
        val page = openEmailPage()
        val submit = page.binding.submitButton
        assertFalse(submit.isEnabled)
        // The box is found through the visible view tree rather than the binding.
        shownInput(page.requireView()).setText("new@example.com")
        val toasts = ShadowToast.shownToastCount()
        // Runs the main-looper tasks scheduled within the next 400 ms of looper time before the
        // click, so anything the page posts with a delay after typing has run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        submit.performClick()
        assertEquals("Sign-in is not available", refusalAfter(toasts))
    }

    @Test
    fun anEmailWithASpaceIsCaughtByThePage() {
        val page = openEmailPage()
        val tip = page.binding.emailInput.binding.leadingText
        val toasts = ShadowToast.shownToastCount()
        // The space inside the address is what makes it invalid.
        shownInput(page.requireView()).setText("new @example.com")
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        page.binding.submitButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("Enter a valid email address", tip.text.toString())
        // An unchanged toast count shows that no request was sent; the tip text is the only
        // response.
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun thePhonePagesCodeRequestIsRefused() {
        val screen = StartApp.launch(Uri.parse("ttseller://edit_phone"))
        assertEquals(EditPhoneActivity::class.java, screen.javaClass)
        ShadowLooper.idleMainLooper()
        val page = (screen as EditPhoneActivity).supportFragmentManager.fragments.filterIsInstance<EditPhoneInputFragment>().single()
        val send = page.binding.sendCode
        // Send starts off and is only clicked after a number is typed.
        assertFalse(send.isEnabled)
        page.binding.phoneInput.input.setText("5551234")
        val toasts = ShadowToast.shownToastCount()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        send.performClick()
        assertEquals("Sign-in is not available", refusalAfter(toasts))
    }

    /** The route add_email_or_phone (no identity check first) opens the phone page in that flow. */
    @Test
    fun theAddEmailOrPhoneRouteOpensThePhonePage() {
        val screen = StartApp.launch(Uri.parse("ttseller://add_email_or_phone"))
        assertEquals(EditPhoneActivity::class.java, screen.javaClass)
        ShadowLooper.idleMainLooper()
        val page = (screen as EditPhoneActivity).supportFragmentManager.fragments.filterIsInstance<EditPhoneInputFragment>().single()
        // The flow is told apart by the title text the phone page shows.
        assertEquals("Add email or phone title", page.binding.titleArea.binding.titleText.text.toString())
    }
}
