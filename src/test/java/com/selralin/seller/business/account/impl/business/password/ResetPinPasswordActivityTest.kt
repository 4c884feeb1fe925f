/*
 * Starts ResetPinPasswordActivity directly, with and without the pinScene extra, while a user is
 * signed in and ApiStandInServer's address is set in ServiceLocator's property. With the scene
 * "withdraw", the page stays open with ResetPinPasswordFragment as its only fragment. Without a
 * scene, it finishes and shows a toast. Teardown signs out, drains the main looper, then stops the
 * server and clears the property.
 */
package com.selralin.seller.business.account.impl.business.password

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.password.activity.ResetPinPasswordActivity
import com.selralin.seller.business.account.impl.business.password.fragment.ResetPinPasswordFragment
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer
import user.UserInfo

/** The PIN page, started by its class: it needs the scene that the PIN is for. */
@RunWith(RobolectricTestRunner::class)
class ResetPinPasswordActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Idling first runs the tasks the sign-out posted before the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun start(intent: Intent): ResetPinPasswordActivity {
        val page = Robolectric.buildActivity(ResetPinPasswordActivity::class.java, intent).setup().get()
        StartApp.settle(page)
        return page
    }

    @Test
    fun startedWithItsSceneThePageStaysOpenOnItsForm() {
        val page = start(Intent(RuntimeEnvironment.getApplication(), ResetPinPasswordActivity::class.java).putExtra("pinScene", "withdraw"))
        // Prints StartApp's description of the page to the test output only; nothing is asserted
        // on it.
        println(StartApp.describe(page))
        assertTrue(!page.isFinishing)
        assertTrue(page.supportFragmentManager.fragments.single() is ResetPinPasswordFragment)
    }

    @Test
    fun startedWithoutASceneThePageClosesWithItsToast() {
        val page = start(Intent(RuntimeEnvironment.getApplication(), ResetPinPasswordActivity::class.java))
        assertTrue(page.isFinishing)
        // The toast text comes from its TextView when it has one, and otherwise from ShadowToast's
        // recorded text, so either kind of toast is read.
        assertEquals("Missing scene toast", (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() ?: ShadowToast.getTextOfLatestToast())
    }
}
