package com.selralin.seller.business.account.impl.business.seller_plus.login

import android.net.Uri
import app.activity.ActivityTracker
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.LoginTokoBindingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.TokoLoginFragmentContainer
import launcher.StartApp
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

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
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
    fun theRouteOpensTheLoginPageInsideItsContainer() {
        StartApp.launch(Uri.parse("ttseller://weldalor/toko_login"))
        val screen = waitFor { ActivityTracker.findActivity(TokoBindingLoginRegisterActivity::class.java.simpleName) as TokoBindingLoginRegisterActivity? }
        val container = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<TokoLoginFragmentContainer>().singleOrNull() }
        waitFor { container.childFragmentManager.fragments.filterIsInstance<LoginTokoBindingFragment>().singleOrNull() }
    }
}
