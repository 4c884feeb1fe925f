/*
 * Drives AddPhoneActivity under Robolectric while a seller is signed in. open() starts the
 * activity from an explicit intent and returns the view binding of the AddPhoneFragment it hosts.
 * Each test then types into the phone field and reads the send-code button. Work posted to the
 * main looper runs only when the test idles it, so every step that changes the page is followed by
 * an idle before its result is read.
 */
package com.selralin.seller.business.account.impl.business.register

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.R
import com.selralin.seller.business.account.impl.databinding.AccountAddPhoneFragmentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import user.UserInfo

/** The add-phone page, started by its class: a number typed is sent for its bind code. */
@RunWith(RobolectricTestRunner::class)
class AddPhoneActivityTest {

    /**
     * Signs in uid 42 through the AccountDelegate behind AccountManager2; the cast throws
     * ClassCastException if accountInfo is another type.
     */
    @Before
    fun setUp() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Signing in uid 0 ends the session, and idling lets whatever that posts run before the
        // next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls check every 20 ms for at most 10 s, idling the main looper between polls. It returns
     * quietly at the deadline, so a timeout shows up as the caller's next assertion failing.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(): AccountAddPhoneFragmentBinding {
        val page = Robolectric.buildActivity(AddPhoneActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddPhoneActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.supportFragmentManager.findFragmentById(R.id.container) as AddPhoneFragment
        return AccountAddPhoneFragmentBinding.bind(fragment.requireView())
    }

    @Test
    fun aNumberSentForItsBindCodeGetsTheSignInServicesAnswer() {
        val view = open()
        assertEquals("Add phone page title", view.titleArea.binding.titleText.text.toString())
        view.phoneInput.input.setText("81234567890")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.sendCode.isEnabled)

        view.sendCode.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }

        // The sign-in stand-in refuses every request: its answer is shown, and no code page opens.
        assertTrue((ShadowToast.getLatestToast().view as TextView).text.isNotEmpty())
        assertEquals(1, (view.root.context as AddPhoneActivity).supportFragmentManager.fragments.size)
    }

    @Test
    fun anEmptyNumberCannotBeSent() {
        val view = open()
        // Typing digits first means the check covers a field that was cleared, not only one that
        // was never touched.
        view.phoneInput.input.setText("8123")
        shadowOf(Looper.getMainLooper()).idle()
        view.phoneInput.input.setText("")
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(view.sendCode.isEnabled)
    }
}
