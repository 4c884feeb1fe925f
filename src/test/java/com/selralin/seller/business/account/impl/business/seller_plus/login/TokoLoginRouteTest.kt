package com.selralin.seller.business.account.impl.business.seller_plus.login

import android.net.Uri
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.LoginTokoBindingFragment
import com.selralin.seller.business.account.impl.business.seller_plus.login.fragment.TokoLoginFragmentContainer
import launcher.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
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
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
    }

    @Test
    fun theRouteOpensTheLoginPageInsideItsContainer() {
        val screen = StartApp.launch(Uri.parse("ttseller://weldalor/toko_login"))
        assertEquals(TokoBindingLoginRegisterActivity::class.java, screen.javaClass)
        ShadowLooper.idleMainLooper()
        val container = (screen as TokoBindingLoginRegisterActivity).supportFragmentManager.fragments
            .filterIsInstance<TokoLoginFragmentContainer>().single()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(LoginTokoBindingFragment::class.java), container.childFragmentManager.fragments.map { it.javaClass })
    }
}
