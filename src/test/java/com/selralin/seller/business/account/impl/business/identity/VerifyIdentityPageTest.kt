/*
 * Opens the identity check by deep link through StartApp, for a signed-in user with a known email,
 * and follows both requests it makes: the code sent on opening and the code checked on confirm.
 * ApiStandInServer is started for each test, and its address is put in the system property
 * ServiceLocator reads, then cleared afterwards. Each refusal is seen as a new toast, counted
 * against the total taken before the action.
 */
package com.selralin.seller.business.account.impl.business.identity

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.sdk.account.impl.AccountDelegate
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer
import user.UserInfo

/** Signed in, the identity check (route verify_identify, which add_phone, add_email, change_phone and change_email open first) sends its code and the code typed to the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class VerifyIdentityPageTest {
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
     * Flattens the view tree depth-first with the root first, so texts, boxes and buttons can be
     * found without ids.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The sign-in's answer reaches the page through the main looper: idles it until a toast after the [before]th shows. */
    private fun toastAfter(before: Int): String {
        val end = System.currentTimeMillis() + 10_000
        // Waits for the count to pass before, not for any toast, since toasts from earlier steps
        // stay counted; check throws after 10 s of wall time.
        while (ShadowToast.shownToastCount() <= before) {
            ShadowLooper.idleMainLooper()
            check(System.currentTimeMillis() < end) { "no toast in 10 s" }
            Thread.sleep(10)
        }
        return (ShadowToast.getLatestToast().view as TextView).text.toString()
    }

    @Test
    fun thePageSendsItsCodeOnOpeningAndTheCodeTypedOnConfirmAndShowsTheRefusals() {
        val toasts = ShadowToast.shownToastCount()
        val page = StartApp.launch(Uri.parse("ttseller://verify_identify?scene=common_verify_identity&method=email&target_operation=bind_phone"))
        val shown = views(page.window.decorView)
        assertTrue(shown.filterIsInstance<TextView>().any { it.text.toString() == "Enter the code sent to \u200eseller@example.com" })
        // Opening alone sends the code, and its refusal is the first new toast.
        assertEquals("Sign-in is not available", toastAfter(toasts))

        // Exactly one EditText may be visible; single fails otherwise.
        val code = shown.filterIsInstance<EditText>().single { it.isShown }
        val confirm = shown.filterIsInstance<MuxButton>().single { it.text.toString() == "Confirm" }
        assertFalse(confirm.isEnabled)
        code.setText("123456")
        // Idling lets the page react to the typed code before the button state is read.
        ShadowLooper.idleMainLooper()
        assertTrue(confirm.isEnabled)
        val before = ShadowToast.shownToastCount()
        confirm.performClick()
        assertEquals("Sign-in is not available", toastAfter(before))
    }
}
