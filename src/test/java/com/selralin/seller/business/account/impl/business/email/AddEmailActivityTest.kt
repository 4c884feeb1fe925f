/*
 * Exercises the add-email flow. Opening AddEmailActivity directly shows EmailInputFragment, whose
 * submit button stays off while the box is empty; a malformed address is refused on the page, and
 * a valid one is sent as a code request. Once AddEmailVM reports a sent code,
 * EmailSendCodeFragment is pushed with the email, and back pops it and resets the view model's
 * result. Setup signs a user in through AccountDelegate, and teardown signs uid 0 back in and
 * drains the main looper, so each test starts from the same account state.
 */
package com.selralin.seller.business.account.impl.business.email

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.selralin.seller.business.account.impl.databinding.AccountAddEmailFragmentBinding
import android.os.Looper
import android.view.View
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.R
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
import validation.InputRules

/** The add-email page, started by its class: the email typed is checked, then a code is asked for it. */
@RunWith(RobolectricTestRunner::class)
class AddEmailActivityTest {

    @Before
    fun setUp() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Idling after the sign-out runs whatever it posted to the main thread before the next
        // test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls for up to 10 s of wall-clock time, sleeping 20 ms and then running due main-looper
     * tasks each round. On timeout it returns quietly, so the caller's assertions decide whether
     * the wait succeeded.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Kept by open so the third test can reach the activity's view model store and fragment
     * manager.
     */
    private lateinit var page: AddEmailActivity

    private fun open(): EmailInputFragment {
        page = Robolectric.buildActivity(AddEmailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddEmailActivity::class.java)).setup().get()
        // Idling lets the fragment transaction committed during setup run before the container is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return page.supportFragmentManager.findFragmentById(R.id.fragment_container) as EmailInputFragment
    }

    @Test
    fun anEmailSentForItsCodeGetsTheSignInServicesAnswer() {
        val input = open()
        assertEquals("Seller add email page title", input.binding.titleArea.binding.titleText.text.toString())
        input.binding.emailInput.input.setText("seller@example.com")
        // Any non-empty text turns submit on; the address is only checked when submit is clicked.
        assertTrue(input.binding.submitButton.isEnabled)

        input.binding.submitButton.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }

        // The sign-in stand-in refuses every request: its answer is shown, and the page stays on the email.
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertTrue((ShadowToast.getLatestToast().view as TextView).text.isNotEmpty())
        assertEquals(View.VISIBLE, input.binding.emailInput.visibility)
    }

    @Test
    fun aMalformedEmailIsRefusedBeforeAnyRequestAndAnEmptyOneCannotBeSent() {
        val input = open()
        // With nothing typed, the submit button starts disabled.
        assertFalse(input.binding.submitButton.isEnabled)

        input.binding.emailInput.input.setText("seller@")
        input.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Zero toasts shows the malformed address never produced a request; the rule's label in
        // the leading text is the only feedback.
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(InputRules.emailRule().label, input.binding.emailInput.binding.leadingText.text.toString())

        input.binding.emailInput.input.setText("")
        assertFalse(input.binding.submitButton.isEnabled)
    }

    @Test
    fun onceTheCodeIsSentTheCodePageBindsTheEmailAndShowsTheAnswerAndBackReturnsToTheEmail() {
        open()
        // Looked up in the activity's own store under the key "assem_" plus the class name, the
        // test expects the AddEmailVM the pages hold, so calling onCodeSent directly skips the
        // real request.
        val viewModel = ViewModelProvider(page.viewModelStore, AssemViewModelFactory())
            .get("assem_" + AddEmailVM::class.java.name, AddEmailVM::class.java)
        viewModel.onCodeSent("seller@example.com", null)
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if the code page was added zero times or more than once.
        val codePage = page.supportFragmentManager.fragments.filterIsInstance<EmailSendCodeFragment>().single()
        val view = AccountAddEmailFragmentBinding.bind(codePage.requireView())
        assertEquals("seller@example.com", view.titleArea.binding.subtitleText.text.toString())
        // Submit on the code page stays off until a code is typed.
        assertFalse(view.submitButton.isEnabled)
        view.sendCodeInput.input.setText("123456")
        view.submitButton.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }

        // The bind goes to the sign-in stand-in, which refuses it: its answer is shown and the page stays.
        assertTrue(viewModel.currentState.emailResult is ErrorState)
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertFalse(page.isFinishing)

        // Back pops the code page: the back stack empties and emailResult returns to
        // Uninitialized, so the email page starts fresh.
        page.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, page.supportFragmentManager.backStackEntryCount)
        assertEquals(Uninitialized, viewModel.currentState.emailResult)
    }
}
