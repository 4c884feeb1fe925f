package com.selralin.seller.business.account.impl.business.twosv.setting

import android.net.Uri
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.ApiStandInServer
import user.UserInfo

/** Signed in, the route two_sv_setting opens the two-step verification page, which loads its settings from the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class TwoSVSettingActivityTest {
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

    /** The view model's state reaches the page through the main looper: idles it until [found] answers. */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            Thread.sleep(10)
        }
    }

    private fun openPage(): TwoSVSettingFragment {
        val screen = StartApp.launch(Uri.parse("ttseller://two_sv_setting"))
        assertEquals(TwoSVSettingActivity::class.java, screen.javaClass)
        ShadowLooper.idleMainLooper()
        return (screen as TwoSVSettingActivity).supportFragmentManager.fragments.filterIsInstance<TwoSVSettingFragment>().single()
    }

    @Test
    fun thePageShowsTheStandInsRefusalOfItsSettings() {
        val page = openPage()
        val message = page.binding.stateView.binding.messageText
        waitFor { message.takeIf { it.isShown } }
        assertEquals("Sign-in is not available", message.text.toString())
        assertEquals("seller@example.com", page.binding.emailText.text.toString())
        assertEquals("--", page.binding.subtitleText.text.toString())
    }

    /** The account has an email but no phone and no password: turning a method on is refused with a dialog naming what is missing. */
    @Test
    fun aMethodCantBeTurnedOnWithoutAPhoneAndPassword() {
        val page = openPage()
        page.binding.switchEmail.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = page.childFragmentManager.findFragmentByTag("blockContent") as MuxAlertDialog
        assertTrue(dialog.isAdded)
        assertFalse(page.binding.switchEmail.isChecked)
        assertNull(shadowOf(page.requireActivity()).nextStartedActivity)
    }

    /** The same account's refusal names the phone number and the password, which it lacks, not the email that it has. */
    @Test
    fun theRefusalNamesThePhoneAndPasswordThatTheAccountLacks() {
        val page = openPage()
        page.binding.switchEmail.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = page.childFragmentManager.findFragmentByTag("blockContent") as MuxAlertDialog
        assertEquals(
            "Add your phone number and password before changing two-step verification.",
            dialog.viewBinding.messageView.text.toString()
        )
    }
}
