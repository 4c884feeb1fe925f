/*
 * Starts SetTotpActivity with the extras the two-step page sends and waits for SetTotpQRFragment
 * to be resumed. It then taps the fragment's submit button and waits for SetTotpCodeFragment to be
 * resumed. Nothing is asserted beyond these waits, so a page that never resumes fails the test at
 * waitFor's 10 s timeout.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting.totp

import android.content.Intent
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import user.UserInfo

/** The authenticator app's setup, as the two-step page starts it: the QR page's Next opens the code page. */
@RunWith(RobolectricTestRunner::class)
class SetTotpActivityTest {
    @Before
    fun signIn() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Lets work posted by ending the session run before the next test.
        ShadowLooper.idleMainLooper()
    }

    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            Thread.sleep(10)
        }
    }

    @Test
    fun theQrPagesNextOpensTheCodePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SetTotpActivity::class.java).putExtra("content", "totp").putExtra("action_type", "open")
        val screen = Robolectric.buildActivity(SetTotpActivity::class.java, intent).setup().get()
        // Waits for isResumed rather than for a view, so the page is in front before it is
        // clicked.
        val qr = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SetTotpQRFragment>().singleOrNull()?.takeIf { it.isResumed } }
        qr.binding.submit.performClick()
        // Matching by type alone, this ends as soon as one code fragment is resumed, whether or
        // not the QR fragment is still held.
        waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SetTotpCodeFragment>().singleOrNull()?.takeIf { it.isResumed } }
    }
}
